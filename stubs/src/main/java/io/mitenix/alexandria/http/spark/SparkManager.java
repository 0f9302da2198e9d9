// Stand-in for the framework's request/response access (io.mitenix.alexandria.http.spark) over a
// spark-core request: path, query, header and body values, and the answer written back.
package io.mitenix.alexandria.http.spark;

import com.google.gson.Gson;
import io.mitenix.alexandria.http.pushservice.Session;
import spark.Request;
import spark.Response;

import java.util.function.Supplier;

public class SparkManager<P extends SparkPushService> {
	protected final Request request;
	protected final Response response;
	private final P pushService;
	private String body = "";

	public SparkManager(Request request, Response response, P pushService) {
		this.request = request;
		this.response = response;
		this.pushService = pushService;
	}

	public String fromHeader(String name) {
		return request.headers(name);
	}

	public String fromPath(String name) {
		return request.params(name);
	}

	public String fromQuery(String name) {
		return request.queryParams(name);
	}

	public String fromQueryOrDefault(String name, String defaultValue) {
		String value = fromQuery(name);
		return value != null ? value : defaultValue;
	}

	public <X extends Throwable> String fromQueryOrElseThrow(String name, Supplier<X> exception) throws X {
		String value = fromQuery(name);
		if (value == null) throw exception.get();
		return value;
	}

	public String fromBody() {
		return request.body();
	}

	public void write(Object object) {
		write(object, "application/json");
	}

	public void write(Object object, String contentType) {
		response.type(contentType);
		body = object instanceof String ? (String) object : new Gson().toJson(object);
	}

	public String body() {
		return body;
	}

	public String ip() {
		return request.ip();
	}

	public String baseUrl() {
		return request.scheme() + "://" + request.host();
	}

	public Session currentSession() {
		return new Session(request.session(true).id());
	}

	public P pushService() {
		return pushService;
	}
}

// Stand-in for the framework's REST request builder (io.mitenix.alexandria.restaccessor.RequestBuilder),
// over the JDK's java.net.http client. The call path is appended to the base URL's path with one "/"
// ("http://h/api" + "//servers" gives "http://h/api/servers"); query values are URL-encoded; an entity
// part goes as the JSON body. A 2xx answer is a Response; any other status is thrown as the
// AlexandriaException that ExceptionFactory maps it to, and a failed connection as InternalServerError.
package io.mitenix.alexandria.restaccessor;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.ExceptionFactory;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.restaccessor.adapters.RequestAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class RequestBuilder {
	private static final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
	private final URL url;
	private final Map<String, String> headers = new LinkedHashMap<>();
	private final Map<String, String> query = new LinkedHashMap<>();
	private int timeOut = 120000;
	private String body;

	public enum Method {
		GET, POST
	}

	public RequestBuilder(URL url) {
		this.url = url;
	}

	public RequestBuilder timeOut(int millis) {
		this.timeOut = millis;
		return this;
	}

	public RequestBuilder bearerAuth(String token) {
		return headerParameter("Authorization", "Bearer " + token);
	}

	public RequestBuilder headerParameter(String name, String value) {
		headers.put(name, value);
		return this;
	}

	public RequestBuilder queryParameter(String name, Object value) {
		if (value != null) query.put(name, String.valueOf(value));
		return this;
	}

	public RequestBuilder entityPart(String name, Object value) {
		this.body = RequestAdapter.adapt(value);
		return this;
	}

	public Request build(Method method, String path) {
		String uri = url.toString().replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
		if (!query.isEmpty()) uri += "?" + query.entrySet().stream()
				.map(e -> encode(e.getKey()) + "=" + encode(e.getValue()))
				.collect(Collectors.joining("&"));
		HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(uri)).timeout(Duration.ofMillis(timeOut));
		headers.forEach(builder::header);
		if (body != null) builder.header("Content-Type", "application/json");
		builder.method(method.name(), body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		return new Request(builder.build());
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	public static class Request {
		private final HttpRequest request;

		Request(HttpRequest request) {
			this.request = request;
		}

		public Response execute() throws AlexandriaException {
			HttpResponse<String> response;
			try {
				response = client.send(request, HttpResponse.BodyHandlers.ofString());
			} catch (IOException e) {
				throw new InternalServerError(request.uri() + ": " + e);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new InternalServerError(request.uri() + ": interrupted");
			}
			if (response.statusCode() / 100 != 2) {
				Map<String, String> information = new LinkedHashMap<>();
				response.headers().map().forEach((k, v) -> information.put(k, String.join(",", v)));
				throw ExceptionFactory.from(response.statusCode(), response.body(), information);
			}
			return new Response() {
				public int code() {
					return response.statusCode();
				}

				public String content() {
					return response.body();
				}

				public InputStream contentAsStream() {
					return new ByteArrayInputStream(response.body().getBytes(StandardCharsets.UTF_8));
				}
			};
		}
	}
}

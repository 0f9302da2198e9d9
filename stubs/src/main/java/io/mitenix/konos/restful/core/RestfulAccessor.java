// Stand-in for the older framework's REST client (io.mitenix.konos.restful.core.RestfulAccessor): hands on to
// the io.mitenix.alexandria.restaccessor stand-in; the map goes as query parameters, and a failure becomes a
// RestfulFailure with the HTTP status as its code and the answer as its label.
package io.mitenix.konos.restful.core;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.restaccessor.RequestBuilder;
import io.mitenix.alexandria.restaccessor.Response;
import io.mitenix.konos.restful.exceptions.RestfulFailure;

import java.net.URL;
import java.util.Map;

public class RestfulAccessor {

	public Response get(URL url, String path) throws RestfulFailure {
		return execute(new RequestBuilder(url).build(RequestBuilder.Method.GET, path));
	}

	public Response post(URL url, String path, Map<String, String> parameters) throws RestfulFailure {
		RequestBuilder builder = new RequestBuilder(url);
		parameters.forEach(builder::queryParameter);
		return execute(builder.build(RequestBuilder.Method.POST, path));
	}

	private Response execute(RequestBuilder.Request request) throws RestfulFailure {
		try {
			return request.execute();
		} catch (AlexandriaException e) {
			throw new RestfulFailure(e.code(), e.message());
		}
	}
}

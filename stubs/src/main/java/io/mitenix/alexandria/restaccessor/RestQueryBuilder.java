// Stand-in for the framework's short REST query builder (io.mitenix.alexandria.restaccessor.RestQueryBuilder):
// hands on to RequestBuilder, with the same URL joining, encoding and failures.
package io.mitenix.alexandria.restaccessor;

import io.mitenix.alexandria.exceptions.AlexandriaException;

import java.net.URL;

public class RestQueryBuilder {
	private final RequestBuilder builder;

	public RestQueryBuilder(URL url) {
		this.builder = new RequestBuilder(url);
	}

	public RestQueryBuilder bearerAuth(String token) {
		builder.bearerAuth(token);
		return this;
	}

	public RestQueryBuilder queryParameter(String name, String value) {
		builder.queryParameter(name, value);
		return this;
	}

	public Response get(String path) throws AlexandriaException {
		return builder.build(RequestBuilder.Method.GET, path).execute();
	}

	public Response post(String path) throws AlexandriaException {
		return builder.build(RequestBuilder.Method.POST, path).execute();
	}
}

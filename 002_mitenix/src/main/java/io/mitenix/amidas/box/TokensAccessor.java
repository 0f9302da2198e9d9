/*
 * Talks to a federation token service over REST: postToken asks it for a token for a user, and
 * getTokenInfo looks up what it knows about a given token. Each call builds a new request with the
 * configured timeout, the common headers and this accessor's own bearer token, runs it, and adapts
 * the body to the return type. Known client errors (not found, unauthorized, and bad request for
 * lookups) are rethrown as they come. Any other failure queues the request in the outbox when one
 * exists and surfaces as InternalServerError.
 */
package io.mitenix.amidas.box;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.restaccessor.OutBox;
import io.mitenix.alexandria.restaccessor.RequestBuilder;
import io.mitenix.alexandria.restaccessor.Response;
import io.mitenix.alexandria.restaccessor.adapters.RequestAdapter;
import io.mitenix.alexandria.restaccessor.adapters.ResponseAdapter;
import io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier;
import io.mitenix.amidas.box.schemas.TokenInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class TokensAccessor {

	private final URL url;
	private final RestAccessorNotifier notifier = new RestAccessorNotifier();
	private int timeoutMillis = 120000;
	private OutBox outBox = null;
	private Map<String,String> additionalHeaders = new HashMap<>();
	/**
	 * The accessor's own credential, sent as the bearer on every request; it is not the token
	 * being looked up in getTokenInfo.
	 */
	private final String token;

	public TokensAccessor(URL url, String token) {
		this.url = url;
		this.token = token;
	}

	public TokensAccessor(URL url, int timeoutMillis, String token) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.token = token;
	}

	public TokensAccessor(URL url, int timeoutMillis, File outBoxDirectory, int intervalRetrySeconds, String token) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.outBox = new OutBox(outBoxDirectory, intervalRetrySeconds);
		this.token = token;
	}

	public void addCommonHeader(String name, String value) {
		this.additionalHeaders.put(name, value);
	}

	/**
	 * Goes to a static adapter registry, so every accessor in the process sees the registration,
	 * not just this one.
	 */
	public void addRequestSerializer(Type type, JsonSerializer<?> adapter) {
		RequestAdapter.addCustomAdapter(type, adapter);
	}

	public void addResponseDeserializer(Type type, JsonDeserializer<?> adapter) {
		ResponseAdapter.addCustomAdapter(type, adapter);
	}

	public  String postToken(String user) throws NotFound, Unauthorized, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k, v) -> builder.headerParameter(k, v));
		// The user travels as a query parameter, e.g. POST /token?user=u1, and the reply body is
		// adapted to a String.
		RequestBuilder.Request request = builder.bearerAuth(token).queryParameter("user", user).build(RequestBuilder.Method.POST, "/token");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), String.class);
		} catch (AlexandriaException e) {
			if(e instanceof NotFound) {
				throw (NotFound)e;
			} else if(e instanceof Unauthorized) {
				throw (Unauthorized)e;
			} else {
				if(outBox != null) outBox.push(request);
				throw new InternalServerError(e.message());
			}
		}
	}

	/**
	 * The parameter shadows the field: the parameter is placed in the path, while this.token
	 * authenticates the call. For a token "abc" the request is GET /token/abc/info.
	 */
	public  TokenInfo getTokenInfo(String token) throws BadRequest, NotFound, Unauthorized, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k, v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.bearerAuth(this.token).build(RequestBuilder.Method.GET, "/token/" + token + "/info");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), TokenInfo.class);
		} catch (AlexandriaException e) {
			// Only this method lets BadRequest through, checked ahead of the other cases.
			if(e instanceof BadRequest) {
				throw (BadRequest)e;
			} else if(e instanceof NotFound) {
				throw (NotFound)e;
			} else if(e instanceof Unauthorized) {
				throw (Unauthorized)e;
			} else {
				if(outBox != null) outBox.push(request);
				throw new InternalServerError(e.message());
			}
		}
	}
}

/*
 * Sends chat messages to a federation service over REST. Each post method builds a fresh POST
 * request from the base URL, the common headers and the bearer token, sends the message context as
 * the "messageContext" entity part, and reads the reply as a Boolean. Not-found and unauthorized
 * failures reach the caller unchanged. Any other AlexandriaException queues the request in the
 * outbox, when one was configured, and is rethrown as InternalServerError. Serializer and
 * deserializer registrations go to static adapter registries, so they apply to every accessor in
 * the process.
 */
package io.mitenix.amidas.box;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.restaccessor.OutBox;
import io.mitenix.alexandria.restaccessor.RequestBuilder;
import io.mitenix.alexandria.restaccessor.Response;
import io.mitenix.alexandria.restaccessor.adapters.RequestAdapter;
import io.mitenix.alexandria.restaccessor.adapters.ResponseAdapter;
import io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier;
import io.mitenix.amidas.box.schemas.ChannelMessageContext;
import io.mitenix.amidas.box.schemas.UserMessageContext;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class MessagingAccessor {

	private final URL url;
	private final RestAccessorNotifier notifier = new RestAccessorNotifier();
	/**
	 * Defaults to 120000 ms, two minutes, unless a timeout-taking constructor sets another value.
	 */
	private int timeoutMillis = 120000;
	/**
	 * Stays null unless the directory constructor is used; only then are failed requests kept on
	 * disk and retried every intervalRetrySeconds.
	 */
	private OutBox outBox = null;
	/**
	 * Read at each call, so a header added later applies to every following request but not to one
	 * already built.
	 */
	private Map<String,String> additionalHeaders = new HashMap<>();
	private final String token;

	public MessagingAccessor(URL url, String token) {
		this.url = url;
		this.token = token;
	}

	public MessagingAccessor(URL url, int timeoutMillis, String token) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.token = token;
	}

	public MessagingAccessor(URL url, int timeoutMillis, File outBoxDirectory, int intervalRetrySeconds, String token) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.outBox = new OutBox(outBoxDirectory, intervalRetrySeconds);
		this.token = token;
	}

	public void addCommonHeader(String name, String value) {
		this.additionalHeaders.put(name, value);
	}

	public void addRequestSerializer(Type type, JsonSerializer<?> adapter) {
		RequestAdapter.addCustomAdapter(type, adapter);
	}

	public void addResponseDeserializer(Type type, JsonDeserializer<?> adapter) {
		ResponseAdapter.addCustomAdapter(type, adapter);
	}

	public  Boolean postSendUserMessage(UserMessageContext messageContext) throws NotFound, Unauthorized, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		// Common headers go on before the bearer token, and the map is copied into a new builder
		// on every call.
		additionalHeaders.forEach((k, v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.bearerAuth(token).entityPart("messageContext", messageContext).build(RequestBuilder.Method.POST, "/messaging/user/message");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), Boolean.class);
		} catch (AlexandriaException e) {
			if(e instanceof NotFound) {
				throw (NotFound)e;
			} else if(e instanceof Unauthorized) {
				throw (Unauthorized)e;
			} else {
				// The request is queued before the exception is thrown, so with an outbox the
				// message can still go out on a later retry even though this caller sees a
				// failure.
				if(outBox != null) outBox.push(request);
				throw new InternalServerError(e.message());
			}
		}
	}

	/**
	 * Same flow as postSendUserMessage, aimed at the channel message path.
	 */
	public  Boolean postSendChannelMessage(ChannelMessageContext messageContext) throws NotFound, Unauthorized, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k, v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.bearerAuth(token).entityPart("messageContext", messageContext).build(RequestBuilder.Method.POST, "/messaging/channel/message");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), Boolean.class);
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
}

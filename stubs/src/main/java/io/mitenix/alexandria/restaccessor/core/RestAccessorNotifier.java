// Stand-in for the framework's push listener (io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier):
// opens a websocket (the JDK's java.net.http.WebSocket) to the URL a REST call returned and hands each text
// message to the consumer; close() ends every socket it opened.
package io.mitenix.alexandria.restaccessor.core;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.InternalServerError;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class RestAccessorNotifier {
	private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();

	public void listen(Consumer<String> consumer, String url) throws AlexandriaException {
		try {
			sockets.add(HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create(url), new WebSocket.Listener() {
				private final StringBuilder text = new StringBuilder();

				@Override
				public CompletionStage<?> onText(WebSocket socket, CharSequence data, boolean last) {
					text.append(data);
					if (last) {
						consumer.accept(text.toString());
						text.setLength(0);
					}
					socket.request(1);
					return null;
				}
			}).join());
		} catch (RuntimeException e) {
			throw new InternalServerError(url + ": " + e.getMessage());
		}
	}

	public void close() {
		sockets.forEach(s -> s.sendClose(WebSocket.NORMAL_CLOSURE, ""));
		sockets.clear();
	}
}

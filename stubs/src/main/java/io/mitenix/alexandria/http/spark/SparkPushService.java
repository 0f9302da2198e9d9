// Stand-in for the framework's push service (io.mitenix.alexandria.http.spark), a jetty websocket
// served by spark-core. A request registers what to run when its client opens the socket with
// ?id=<id> (onOpen, then onClose(id) in the same request) and when that socket closes.
package io.mitenix.alexandria.http.spark;

import io.mitenix.alexandria.http.pushservice.Client;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Function;

@WebSocket
public class SparkPushService {
	private final ThreadLocal<Function<Object, Boolean>> opening = new ThreadLocal<>();
	private final Map<String, Function<Object, Boolean>> openings = new ConcurrentHashMap<>();
	private final Map<String, Consumer<Client>> closings = new ConcurrentHashMap<>();
	private final Map<Session, Client> clients = new ConcurrentHashMap<>();

	public void onOpen(Function<Object, Boolean> function) {
		opening.set(function);
	}

	public Closing onClose(String clientId) {
		return consumer -> {
			if (opening.get() != null) openings.put(clientId, opening.get());
			opening.remove();
			closings.put(clientId, consumer);
		};
	}

	@OnWebSocketConnect
	public void connected(Session session) {
		List<String> ids = session.getUpgradeRequest().getParameterMap().get("id");
		Client client = new Client(ids == null || ids.isEmpty() ? null : ids.get(0), session);
		clients.put(session, client);
		Function<Object, Boolean> function = client.id() == null ? null : openings.remove(client.id());
		if (function != null) function.apply(client);
	}

	@OnWebSocketClose
	public void closed(Session session, int status, String reason) {
		Client client = clients.remove(session);
		Consumer<Client> consumer = client == null || client.id() == null ? null : closings.remove(client.id());
		if (consumer != null) consumer.accept(client);
	}

	public interface Closing {
		void execute(Consumer<Client> consumer);
	}
}

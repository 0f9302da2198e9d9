/*
 * Answers a request with a WebSocket address for log streaming and wires a LogAction to the push
 * service's connection events. execute captures the session, fills one action with the box, a
 * context holding only the caller ip, and the process query value, registers open and close
 * handlers, then writes the address as plain text. Both handlers share that single action
 * instance.
 */
package io.mitenix.cesar.box.rest.notifications;

import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.http.pushservice.Client;
import io.mitenix.alexandria.http.pushservice.MessageCarrier;
import io.mitenix.alexandria.http.pushservice.Session;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.alexandria.http.spark.SparkManager;
import io.mitenix.alexandria.http.spark.SparkNotifier;
import io.mitenix.alexandria.rest.RequestAdapter;
import io.mitenix.alexandria.rest.Resource;
import io.mitenix.alexandria.rest.ResponseAdapter;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.LogAction;

import java.util.UUID;

public class LogNotification implements Resource {
	private CesarBox box;
	private SparkManager<?> manager;

	public LogNotification(CesarBox box, SparkManager manager) {
			this.box = box;
			this.manager = manager;
	}

	public void execute() throws Unauthorized {
			// Read now because the open handler runs later, after this request has returned.
			final Session session = manager.currentSession();
			String clientId = UUID.randomUUID().toString();
			final LogAction action = fill(new LogAction());
			manager.pushService().onOpen(o -> {
				// Casts the connecting object to Client and gives the action a notifier tied to
				// the captured session; returns true to the push service.
				action.onOpen(((Client) o), notifier(session, ((Client) o))); return true;
			});
			manager.pushService().onClose(clientId).execute(action::onClose);
			write(manager.baseUrl().replace("http", "ws") + "/_alexandria/push?id=" + clientId);
	}

	private LogAction fill(LogAction action) {
		action.box = box;
		action.context = context();
		// Adapted outside any try, so a bad process value skips onMalformedRequest.
		action.process = RequestAdapter.adapt(manager.fromQuery("process"), String.class);
		return action;
	}


	private void write(String object) {
        manager.write(ResponseAdapter.adapt(object), "text/plain");
    }

	private SparkNotifier notifier(Session session, Client client) {
		return new SparkNotifier(new MessageCarrier(manager.pushService(), session, client));
	}

	private SparkContext context() {
		SparkContext context = new SparkContext(manager);
		context.put("ip", manager.ip());
		return context;
	}

}

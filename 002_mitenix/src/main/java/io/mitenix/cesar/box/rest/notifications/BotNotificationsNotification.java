/*
 * Answers a request with a WebSocket address for bot notifications and wires a
 * BotNotificationsAction to the push service's connection events. execute captures the session,
 * fills one action with the box, a context holding only the caller ip, and the user query value,
 * then registers open and close handlers before writing the address as plain text. Both handlers
 * share that single action instance.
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
import io.mitenix.cesar.box.actions.BotNotificationsAction;

import java.util.UUID;

public class BotNotificationsNotification implements Resource {
	private CesarBox box;
	private SparkManager<?> manager;

	public BotNotificationsNotification(CesarBox box, SparkManager manager) {
			this.box = box;
			this.manager = manager;
	}

	public void execute() throws Unauthorized {
			// Read now because the open handler runs later, once a socket connects after this
			// request has returned.
			final Session session = manager.currentSession();
			String clientId = UUID.randomUUID().toString();
			final BotNotificationsAction action = fill(new BotNotificationsAction());
			manager.pushService().onOpen(o -> {
				// The connecting object is cast to Client and paired with a notifier bound to the
				// captured session; the lambda then returns true to the push service.
				action.onOpen(((Client) o), notifier(session, ((Client) o))); return true;
			});
			manager.pushService().onClose(clientId).execute(action::onClose);
			write(manager.baseUrl().replace("http", "ws") + "/_alexandria/push?id=" + clientId);
	}

	private BotNotificationsAction fill(BotNotificationsAction action) {
		action.box = box;
		action.context = context();
		// The user value is adapted outside any try, so a failure here never reaches
		// onMalformedRequest.
		action.user = RequestAdapter.adapt(manager.fromQuery("user"), String.class);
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

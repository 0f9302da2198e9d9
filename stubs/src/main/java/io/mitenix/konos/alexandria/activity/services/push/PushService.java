// Stand-in for the activity framework's push service (io.mitenix.konos.alexandria.activity.services.push):
// the websocket /push?id=<session>. When the socket of a session opens, the page's soul is built and
// personified; when it closes, the soul goes.
package io.mitenix.konos.alexandria.activity.services.push;

import io.mitenix.alexandria.http.pushservice.Client;
import io.mitenix.alexandria.http.spark.SparkPushService;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.konos.alexandria.activity.Activity;
import io.mitenix.konos.alexandria.activity.displays.Soul;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;

import java.util.function.Function;

@WebSocket
public class PushService extends SparkPushService {

	/** What to show when the socket of session opens. */
	public void onOpen(ActivitySession session, Function<ActivityClient, Soul> soulBuilder) {
		onOpen(client -> open(session, new ActivityClient((Client) client, session), soulBuilder));
		onClose(session.id()).execute(client -> {
			if (session.client() != null) Activity.souls().remove(session.client().soul());
		});
	}

	private boolean open(ActivitySession session, ActivityClient client, Function<ActivityClient, Soul> soulBuilder) {
		try {
			session.client(client);
			Soul soul = soulBuilder.apply(client);
			client.soul(soul);
			Activity.souls().add(soul);
			synchronized (soul) {
				soul.personify();
			}
		} catch (RuntimeException e) {
			Logger.error(e);
		}
		return true;
	}
}

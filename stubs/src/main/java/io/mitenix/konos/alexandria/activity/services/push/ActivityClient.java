// Stand-in for the activity framework's client (io.mitenix.konos.alexandria.activity.services.push):
// the push socket of a session and the soul (display tree) it shows.
package io.mitenix.konos.alexandria.activity.services.push;

import io.mitenix.alexandria.http.pushservice.Client;
import io.mitenix.konos.alexandria.activity.displays.Soul;

public class ActivityClient {
	private final Client client;
	private final ActivitySession session;
	private Soul soul;

	public ActivityClient(Client client, ActivitySession session) {
		this.client = client;
		this.session = session;
	}

	public ActivitySession session() {
		return session;
	}

	public Soul soul() {
		return soul;
	}

	public void soul(Soul soul) {
		this.soul = soul;
	}

	public synchronized void send(String message) {
		client.send(message);
	}
}

// Stand-in for the activity framework's session (io.mitenix.konos.alexandria.activity.services.push):
// one opened page, with the client of its push socket. No sign-in service stands here: there is
// no user.
package io.mitenix.konos.alexandria.activity.services.push;

import io.mitenix.alexandria.http.pushservice.Session;

public class ActivitySession extends Session {
	private ActivityClient client;

	public ActivitySession(String id) {
		super(id);
	}

	public User user() {
		return null;
	}

	public ActivityClient client() {
		return client;
	}

	void client(ActivityClient client) {
		this.client = client;
	}
}

// Stand-in for the activity framework's page action (io.mitenix.konos.alexandria.activity.spark.actions):
// a page is a minimal HTML text naming its template and the push socket of its session; no widgets.
package io.mitenix.konos.alexandria.activity.spark.actions;

import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.net.URL;

public abstract class AlexandriaPageAction {
	private final String app;
	public ActivitySession session;

	public AlexandriaPageAction(String app) {
		this.app = app;
	}

	protected String template(String name) {
		return "<!DOCTYPE html>\n<html><head><title>" + title() + "</title></head>\n" +
				"<body data-app=\"" + app + "\" data-template=\"" + name + "\" data-push=\"/push?id=" + session.id() + "\">" +
				app + " " + name + ": open the socket /push?id=" + session.id() + "</body></html>\n";
	}

	protected String title() {
		return app;
	}

	protected URL favicon() {
		return null;
	}
}

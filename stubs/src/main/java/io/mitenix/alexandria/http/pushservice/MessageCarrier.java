// Stand-in for the framework's message carrier (io.mitenix.alexandria.http.pushservice): takes
// a text to one client of a push service.
package io.mitenix.alexandria.http.pushservice;

import io.mitenix.alexandria.http.spark.SparkPushService;

public class MessageCarrier {
	private final SparkPushService service;
	private final Session session;
	private final Client client;

	public MessageCarrier(SparkPushService service, Session session, Client client) {
		this.service = service;
		this.session = session;
		this.client = client;
	}

	public void notifyClient(String message) {
		client.send(message);
	}
}

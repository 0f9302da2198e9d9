// Stand-in for the framework's push notifier (io.mitenix.alexandria.http.spark): sends a text to
// the client its carrier points at.
package io.mitenix.alexandria.http.spark;

import io.mitenix.alexandria.http.pushservice.MessageCarrier;

public class SparkNotifier {
	private final MessageCarrier carrier;

	public SparkNotifier(MessageCarrier carrier) {
		this.carrier = carrier;
	}

	public void notify(String message) {
		carrier.notifyClient(message);
	}
}

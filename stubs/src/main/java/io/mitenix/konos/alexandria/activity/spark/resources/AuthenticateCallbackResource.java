// Stand-in for the activity framework's sign-in callback (io.mitenix.konos.alexandria.activity.spark.resources):
// no sign-in service stands here; it answers 200.
package io.mitenix.konos.alexandria.activity.spark.resources;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;

public class AuthenticateCallbackResource {
	private final ActivitySparkManager manager;

	public AuthenticateCallbackResource(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		this.manager = manager;
	}

	public void execute() {
		manager.write("", "text/plain");
	}
}

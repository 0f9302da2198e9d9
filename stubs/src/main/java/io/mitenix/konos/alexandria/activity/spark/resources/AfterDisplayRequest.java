// Stand-in for the activity framework's display request filter (io.mitenix.konos.alexandria.activity.spark.resources):
// unbinds the request from its soul.
package io.mitenix.konos.alexandria.activity.spark.resources;

import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;

public class AfterDisplayRequest {
	private final ActivitySparkManager manager;

	public AfterDisplayRequest(ActivitySparkManager manager) {
		this.manager = manager;
	}

	public void execute() {
		manager.soul(null);
	}
}

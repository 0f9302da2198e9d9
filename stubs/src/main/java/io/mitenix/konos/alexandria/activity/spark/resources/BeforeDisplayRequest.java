// Stand-in for the activity framework's display request filter (io.mitenix.konos.alexandria.activity.spark.resources):
// binds the request to the soul that holds the display :displayId.
package io.mitenix.konos.alexandria.activity.spark.resources;

import io.mitenix.konos.alexandria.activity.Activity;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;

public class BeforeDisplayRequest {
	private final ActivitySparkManager manager;

	public BeforeDisplayRequest(ActivitySparkManager manager) {
		this.manager = manager;
	}

	public void execute() {
		String id = manager.fromPath("displayId");
		Activity.souls().stream().filter(s -> s.display(id) != null).findFirst().ifPresent(manager::soul);
	}
}

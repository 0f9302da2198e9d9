/*
 * Handles requests for a DeviceLoad display, reloading it when the operation is "reload" before
 * the inherited handling runs.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.DeviceLoad;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class DeviceLoadRequester extends AlexandriaDisplayRequester {

	public DeviceLoadRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		DeviceLoad display = (DeviceLoad) display();
		// No display means an early return, so super.execute() is skipped too.
		if (display == null) return;
		String operation = operation();
		// operation() must be non-null, as equals is called on it.
		if (operation.equals("reload")) display.reload();
		super.execute();
	}

}

/*
 * Request handler for HomeDisplay, which has no client operations: execute resolves the display,
 * stops when none is found, and only reads the operation name.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.HomeDisplay;
import io.mitenix.konos.exceptions.KonosException;
import io.mitenix.konos.server.activity.displays.DisplayNotifierProvider;
import io.mitenix.konos.server.activity.spark.ActivitySparkManager;
import io.mitenix.konos.server.activity.spark.resources.DisplayRequester;

public class HomeDisplayRequester extends DisplayRequester {

	public HomeDisplayRequester(ActivitySparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws KonosException {
		// The cast throws ClassCastException if the resolved display is of another type.
		HomeDisplay display = (HomeDisplay) display();
		if (display == null) return;
		operation();
	}
}

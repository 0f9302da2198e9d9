/*
 * Handles requests aimed at a CesarDesktop display: execute casts the current display, stops when
 * none is bound, and otherwise lets AlexandriaDesktopRequester handle the request.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.CesarDesktop;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaDesktopRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class CesarDesktopRequester extends AlexandriaDesktopRequester {

	public CesarDesktopRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		CesarDesktop display = (CesarDesktop) display();
		// With no display bound the request is dropped and the parent execute never runs; a
		// display of another type makes the cast throw.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

/*
 * Routes requests to a CesarDeviceRules display: execute casts the current display, drops the
 * request when none is bound, runs reload for the reload operation, then lets
 * AlexandriaDisplayRequester handle it.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.CesarDeviceRules;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class CesarDeviceRulesRequester extends AlexandriaDisplayRequester {

	public CesarDeviceRulesRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		CesarDeviceRules display = (CesarDeviceRules) display();
		if (display == null) return;
		String operation = operation();
		// Only the exact name reload refreshes the display; the parent execute still runs
		// afterwards for every operation, so operation() must not be null here.
		if (operation.equals("reload")) display.reload();
		super.execute();
	}

}

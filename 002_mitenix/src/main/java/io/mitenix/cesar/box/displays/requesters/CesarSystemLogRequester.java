/*
 * Routes requests to a CesarSystemLog display: execute casts the current display, drops the
 * request when none is bound, calls showMore for the showMore operation, then lets
 * AlexandriaDisplayRequester handle it.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.CesarSystemLog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class CesarSystemLogRequester extends AlexandriaDisplayRequester {

	public CesarSystemLogRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		CesarSystemLog display = (CesarSystemLog) display();
		if (display == null) return;
		String operation = operation();
		// Only the exact name showMore reaches the display here; every operation then continues to
		// the parent execute, and a null operation would throw on equals.
		if (operation.equals("showMore")) display.showMore();
		super.execute();
	}

}

/*
 * Dispatches client requests to a DeviceIssuesTimeLineDisplay: it resolves the target display,
 * returns quietly when none is found, and calls reload only for the "reload" operation, ignoring
 * every other name.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.DeviceIssuesTimeLineDisplay;
import io.mitenix.konos.exceptions.KonosException;
import io.mitenix.konos.server.activity.displays.DisplayNotifierProvider;
import io.mitenix.konos.server.activity.spark.ActivitySparkManager;
import io.mitenix.konos.server.activity.spark.resources.DisplayRequester;

public class DeviceIssuesTimeLineDisplayRequester extends DisplayRequester {

	public DeviceIssuesTimeLineDisplayRequester(ActivitySparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws KonosException {
		DeviceIssuesTimeLineDisplay display = (DeviceIssuesTimeLineDisplay) display();
		if (display == null) return;
		String operation = operation();
		// equals is called on the operation name, so a null name would throw NullPointerException.
		if (operation.equals("reload")) display.reload();
	}
}

/*
 * Routes requests to a DeviceIssuesTimeLine display: execute casts the current display, drops the
 * request when none is bound, reloads it with a time range read from the request, then lets
 * AlexandriaDisplayRequester handle it.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.DeviceIssuesTimeLine;
import io.mitenix.cesar.box.schemas.TimeRange;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class DeviceIssuesTimeLineRequester extends AlexandriaDisplayRequester {

	public DeviceIssuesTimeLineRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		DeviceIssuesTimeLine display = (DeviceIssuesTimeLine) display();
		if (display == null) return;
		String operation = operation();
		// For reload, the manager reads the query parameter named value as a TimeRange and hands
		// it to the display; afterwards the parent execute runs for every operation, reload or
		// not.
		if (operation.equals("reload")) display.reload(manager.fromQuery("value", TimeRange.class));
		super.execute();
	}

}

/*
 * Dispatches client requests to a SystemLoadDisplay: with no display it returns, and on "reload"
 * the display queries the last fifteen minutes and pushes an update; other operations do nothing.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.SystemLoadDisplay;
import io.mitenix.konos.exceptions.KonosException;
import io.mitenix.konos.server.activity.displays.DisplayNotifierProvider;
import io.mitenix.konos.server.activity.spark.ActivitySparkManager;
import io.mitenix.konos.server.activity.spark.resources.DisplayRequester;

public class SystemLoadDisplayRequester extends DisplayRequester {

	public SystemLoadDisplayRequester(ActivitySparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws KonosException {
		SystemLoadDisplay display = (SystemLoadDisplay) display();
		if (display == null) return;
		String operation = operation();
		if (operation.equals("reload")) display.reload();
	}
}

/*
 * Sends requests for an OverviewPanel display to AlexandriaPanelRequester, skipping them when no
 * display is attached; no operation is special-cased here.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.OverviewPanel;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaPanelRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class OverviewPanelRequester extends AlexandriaPanelRequester {

	public OverviewPanelRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		// Any display type other than OverviewPanel makes this cast throw ClassCastException.
		OverviewPanel display = (OverviewPanel) display();
		// super.execute() runs only when a display was found.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

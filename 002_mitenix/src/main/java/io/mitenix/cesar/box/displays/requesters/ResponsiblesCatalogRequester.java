/*
 * Defers requests for a ResponsiblesCatalog display to AlexandriaCatalogRequester, returning early
 * when the display is absent; no operation is handled locally.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.ResponsiblesCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaCatalogRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class ResponsiblesCatalogRequester extends AlexandriaCatalogRequester {

	public ResponsiblesCatalogRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		// Requires the resolved display to be a ResponsiblesCatalog, or null.
		ResponsiblesCatalog display = (ResponsiblesCatalog) display();
		// If there is no display, super.execute() is never reached.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

/*
 * Routes requests for a HistoryCatalog display to AlexandriaCatalogRequester, stopping early when
 * the display cannot be resolved; no operation gets special handling here.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.HistoryCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaCatalogRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class HistoryCatalogRequester extends AlexandriaCatalogRequester {

	public HistoryCatalogRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		// Casting fails with ClassCastException for any other display type.
		HistoryCatalog display = (HistoryCatalog) display();
		// Early exit means super.execute() is skipped whenever display() is null.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

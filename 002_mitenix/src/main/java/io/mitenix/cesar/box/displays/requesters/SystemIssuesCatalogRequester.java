/*
 * Forwards requests for a SystemIssuesCatalog display to the inherited AlexandriaCatalogRequester
 * execute, after making sure a display is attached.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.SystemIssuesCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaCatalogRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class SystemIssuesCatalogRequester extends AlexandriaCatalogRequester {

	/**
	 * The constructor stores nothing and just forwards both arguments upward.
	 */
	public SystemIssuesCatalogRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SystemIssuesCatalog display = (SystemIssuesCatalog) display();
		// With no display, the method returns without calling super.execute().
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

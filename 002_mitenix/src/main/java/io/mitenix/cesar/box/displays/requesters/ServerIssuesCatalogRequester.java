/*
 * Request handler for a ServerIssuesCatalog display that checks a display is attached and then
 * leaves all processing to AlexandriaCatalogRequester.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.ServerIssuesCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaCatalogRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class ServerIssuesCatalogRequester extends AlexandriaCatalogRequester {

	/**
	 * Only forwards its two arguments upward; no fields are kept.
	 */
	public ServerIssuesCatalogRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		ServerIssuesCatalog display = (ServerIssuesCatalog) display();
		// Skip the inherited execute entirely when display() returns null.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

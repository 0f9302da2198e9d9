/*
 * Passes requests for a ServerCatalog display to the inherited AlexandriaCatalogRequester execute,
 * once the display has been resolved and found non-null.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.ServerCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaCatalogRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class ServerCatalogRequester extends AlexandriaCatalogRequester {

	/**
	 * Stateless; both collaborators go unchanged to the parent constructor.
	 */
	public ServerCatalogRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		ServerCatalog display = (ServerCatalog) display();
		// A missing display ends the call before the base logic.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

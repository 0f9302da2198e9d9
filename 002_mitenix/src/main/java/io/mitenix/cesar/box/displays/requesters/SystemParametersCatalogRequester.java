/*
 * Serves requests to the system parameters catalog display. When a display is bound, it is cast to
 * SystemParametersCatalog and the request goes on to the inherited catalog handling.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.SystemParametersCatalog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaCatalogRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class SystemParametersCatalogRequester extends AlexandriaCatalogRequester {

	public SystemParametersCatalogRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SystemParametersCatalog display = (SystemParametersCatalog) display();
		// A request with no bound display returns here, so the inherited execute never runs for
		// it.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

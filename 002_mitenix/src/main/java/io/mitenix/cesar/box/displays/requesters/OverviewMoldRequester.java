/*
 * Entry point for requests on an OverviewMold display; after a null check it hands control to the
 * execute inherited from AlexandriaMoldRequester.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.OverviewMold;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaMoldRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class OverviewMoldRequester extends AlexandriaMoldRequester {

	/**
	 * Stateless: the constructor only forwards its two collaborators upward.
	 */
	public OverviewMoldRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		OverviewMold display = (OverviewMold) display();
		// Returning early leaves the request unhandled by the parent as well.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

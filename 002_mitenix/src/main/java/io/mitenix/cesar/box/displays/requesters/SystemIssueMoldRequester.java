/*
 * Delegates requests for a SystemIssueMold display to AlexandriaMoldRequester once a display is
 * found, special-casing no operation.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.SystemIssueMold;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaMoldRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class SystemIssueMoldRequester extends AlexandriaMoldRequester {

	public SystemIssueMoldRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		// Any non-SystemIssueMold display makes this cast throw ClassCastException.
		SystemIssueMold display = (SystemIssueMold) display();
		// Returning on null means the base class never sees the request.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

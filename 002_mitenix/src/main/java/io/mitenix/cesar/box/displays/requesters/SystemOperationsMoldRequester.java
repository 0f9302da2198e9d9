/*
 * Serves requests to the system operations mold display. When a display is bound, it is cast to
 * SystemOperationsMold and the request goes on to the inherited mold handling.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.SystemOperationsMold;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaMoldRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class SystemOperationsMoldRequester extends AlexandriaMoldRequester {

	public SystemOperationsMoldRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		SystemOperationsMold display = (SystemOperationsMold) display();
		// With no bound display the request ends here and the inherited execute is skipped.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

/*
 * Resolves the ResponsibleMold display behind a request and, if one exists, lets
 * AlexandriaMoldRequester process the operation unchanged.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.ResponsibleMold;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaMoldRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class ResponsibleMoldRequester extends AlexandriaMoldRequester {

	public ResponsibleMoldRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		// This cast throws ClassCastException when the display is of a different type.
		ResponsibleMold display = (ResponsibleMold) display();
		// Early return on null keeps the parent execute from running.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

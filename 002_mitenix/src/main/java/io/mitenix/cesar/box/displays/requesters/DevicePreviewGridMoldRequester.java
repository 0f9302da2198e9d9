/*
 * Resolves the DevicePreviewGridMold display for an incoming request and, if present, delegates
 * all operations to the inherited AlexandriaMoldRequester execute.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.DevicePreviewGridMold;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaMoldRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class DevicePreviewGridMoldRequester extends AlexandriaMoldRequester {

	public DevicePreviewGridMoldRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		// A display of any other type makes this cast fail with ClassCastException.
		DevicePreviewGridMold display = (DevicePreviewGridMold) display();
		// When display() yields null nothing runs, not even super.execute().
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

/*
 * Forwards requests for a ServerPreviewMold display to AlexandriaMoldRequester, adding only a type
 * cast and a guard against a missing display.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.ServerPreviewMold;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaMoldRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class ServerPreviewMoldRequester extends AlexandriaMoldRequester {

	public ServerPreviewMoldRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		// The resolved display must be a ServerPreviewMold or null, or this cast throws.
		ServerPreviewMold display = (ServerPreviewMold) display();
		// Null display: return before super.execute() runs.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

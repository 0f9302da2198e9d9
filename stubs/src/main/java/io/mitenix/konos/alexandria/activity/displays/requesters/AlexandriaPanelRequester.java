// Stand-in for the activity framework's requester of panel displays (io.mitenix.konos.alexandria.activity.displays.requesters).
package io.mitenix.konos.alexandria.activity.displays.requesters;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;

public class AlexandriaPanelRequester extends AlexandriaDisplayRequester {

	public AlexandriaPanelRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}
}

// Stand-in for the activity framework's requester of desktop displays (io.mitenix.konos.alexandria.activity.displays.requesters).
package io.mitenix.konos.alexandria.activity.displays.requesters;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;

public class AlexandriaDesktopRequester extends AlexandriaDisplayRequester {

	public AlexandriaDesktopRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}
}

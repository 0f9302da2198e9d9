// Stand-in for the activity framework's requester of mold displays (io.mitenix.konos.alexandria.activity.displays.requesters).
package io.mitenix.konos.alexandria.activity.displays.requesters;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;

public class AlexandriaMoldRequester extends AlexandriaDisplayRequester {

	public AlexandriaMoldRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}
}

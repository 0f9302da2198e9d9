// Stand-in for the activity framework's dialog requester (io.mitenix.konos.alexandria.activity.displays).
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;

public class AlexandriaDialogRequester extends AlexandriaDisplayRequester {

	public AlexandriaDialogRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}
}

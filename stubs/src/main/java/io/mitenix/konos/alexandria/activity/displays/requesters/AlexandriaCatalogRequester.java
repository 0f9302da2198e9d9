// Stand-in for the activity framework's requester of catalog displays (io.mitenix.konos.alexandria.activity.displays.requesters).
package io.mitenix.konos.alexandria.activity.displays.requesters;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;

public class AlexandriaCatalogRequester extends AlexandriaDisplayRequester {

	public AlexandriaCatalogRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}
}

// Stand-in for the activity framework's display requester (io.mitenix.konos.alexandria.activity.displays.requesters):
// a POST to /<display>/:displayId, parameter "operation" (and its values), runs that request on the
// display of that id in the soul the request was bound to (BeforeDisplayRequest).
package io.mitenix.konos.alexandria.activity.displays.requesters;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.Soul;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class AlexandriaDisplayRequester {
	protected final ActivitySparkManager manager;
	protected final AlexandriaDisplayNotifierProvider notifierProvider;

	public AlexandriaDisplayRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		this.manager = manager;
		this.notifierProvider = notifierProvider;
	}

	public AlexandriaDisplay display() {
		Soul soul = manager.soul();
		return soul == null ? null : soul.display(manager.fromPath("displayId"));
	}

	public String operation() {
		return manager.fromQueryOrDefault("operation", "");
	}

	public void execute() throws AlexandriaException {
		AlexandriaDisplay<?> display = display();
		if (display == null) return;
		synchronized (display.soul()) {
			display.request(operation(), manager::fromQuery);
		}
	}
}

/*
 * Dispatches requests for a MainMenu display, reacting to no operation itself and deferring to
 * AlexandriaDisplayRequester once a display is found.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.MainMenu;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaDisplayRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class MainMenuRequester extends AlexandriaDisplayRequester {

	public MainMenuRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		// The cast expects the resolved display to be a MainMenu; another type throws
		// ClassCastException.
		MainMenu display = (MainMenu) display();
		// Null display: the request ends here without the base handling.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

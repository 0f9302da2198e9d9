/*
 * Routes requests for a ProjectPanel display to the execute inherited from
 * AlexandriaPanelRequester, after checking that the display exists.
 */
package io.mitenix.cesar.box.displays.requesters;

import io.mitenix.cesar.box.displays.ProjectPanel;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.displays.requesters.AlexandriaPanelRequester;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.exceptions.AlexandriaException;

public class ProjectPanelRequester extends AlexandriaPanelRequester {

	/**
	 * The constructor only forwards its arguments; this class holds no state.
	 */
	public ProjectPanelRequester(ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		ProjectPanel display = (ProjectPanel) display();
		// No display, no handling: the parent is not invoked.
		if (display == null) return;
		String operation = operation();
		super.execute();
	}

}

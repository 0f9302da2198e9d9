/*
 * Home page whose soul, when it personifies, creates a desktop display bound to the injected box,
 * then registers it and personifies it. It also declares the same empty title and classpath
 * favicon as its parent.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.CesarDesktop;
import io.mitenix.konos.alexandria.activity.displays.Soul;
import io.mitenix.konos.alexandria.activity.services.push.ActivityClient;

import java.net.URL;

public class HomePageAction extends AbstractHomePageAction {
	public CesarBox box;

	public Soul prepareSoul(ActivityClient activityClient) {
		return new Soul(session) {
			@Override
			public void personify() {
				// The box is read only when the soul personifies, so it must be set before then.
				final CesarDesktop display = new CesarDesktop(HomePageAction.this.box);
				register(display);
				display.personify();
			}
		};
	}

	protected String title() {
		return "";
	}

	protected URL favicon() {
		return this.getClass().getResource("/images/icon.png");
	}
}

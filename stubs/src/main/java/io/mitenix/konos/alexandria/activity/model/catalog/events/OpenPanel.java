// Stand-in for the activity framework's open-panel event (io.mitenix.konos.alexandria.activity.model.catalog.events).
package io.mitenix.konos.alexandria.activity.model.catalog.events;

import io.mitenix.konos.alexandria.activity.model.Panel;

public class OpenPanel {
	private Panel panel;

	public Panel panel() {
		return panel;
	}

	public OpenPanel panel(Panel panel) {
		this.panel = panel;
		return this;
	}
}

// Stand-in for the activity framework's panels render (io.mitenix.konos.alexandria.activity.model.renders).
package io.mitenix.konos.alexandria.activity.model.renders;

import io.mitenix.konos.alexandria.activity.model.Panel;

import java.util.List;

public class RenderPanels extends Render {
	private List<Panel> panels;

	public List<Panel> panels() {
		return panels;
	}

	public RenderPanels panels(List<Panel> panels) {
		this.panels = panels;
		return this;
	}
}

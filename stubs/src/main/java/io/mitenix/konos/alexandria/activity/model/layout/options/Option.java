// Stand-in for the activity framework's layout option (io.mitenix.konos.alexandria.activity.model.layout.options):
// one labelled entry that renders panels.
package io.mitenix.konos.alexandria.activity.model.layout.options;

import io.mitenix.konos.alexandria.activity.model.layout.ElementOption;
import io.mitenix.konos.alexandria.activity.model.renders.Render;

public class Option extends ElementOption {
	private String label;
	private Render render;

	public String label() {
		return label;
	}

	public Option label(String label) {
		this.label = label;
		return this;
	}

	public Render render() {
		return render;
	}

	public Option render(Render render) {
		this.render = render;
		return this;
	}
}

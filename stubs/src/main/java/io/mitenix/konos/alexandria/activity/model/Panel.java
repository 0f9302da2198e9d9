// Stand-in for the activity framework's panel model (io.mitenix.konos.alexandria.activity.model):
// the views shown for one object.
package io.mitenix.konos.alexandria.activity.model;

import java.util.ArrayList;
import java.util.List;

public class Panel extends Element {
	private final List<AbstractView> views = new ArrayList<>();

	public Panel add(AbstractView view) {
		views.add(view);
		return this;
	}

	public List<AbstractView> views() {
		return views;
	}
}

// Stand-in for the activity framework's catalog sorting
// (io.mitenix.konos.alexandria.activity.model.catalog.arrangement).
package io.mitenix.konos.alexandria.activity.model.catalog.arrangement;

import java.util.Comparator;

public class Sorting extends Arrangement {
	private Comparator<Object> comparator;
	private boolean visible;

	public Comparator<Object> comparator() {
		return comparator;
	}

	public Sorting comparator(Comparator<Object> comparator) {
		this.comparator = comparator;
		return this;
	}

	public boolean visible() {
		return visible;
	}

	public Sorting visible(boolean visible) {
		this.visible = visible;
		return this;
	}
}

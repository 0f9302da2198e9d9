// Stand-in for the analytics framework's box (io.mitenix.sumus.box.SumusBox): the owner box of a box
// whose screens show its graph. Its phases do nothing; it shows a changed item again in the open
// catalogs of that catalog's name.
package io.mitenix.sumus.box;

import io.mitenix.alexandria.core.Box;
import io.mitenix.konos.alexandria.activity.Activity;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaAbstractCatalog;
import io.mitenix.konos.alexandria.activity.displays.Soul;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Item;
import io.mitenix.tara.magritte.Graph;

public class SumusBox extends Box {
	private final Graph graph;

	public SumusBox(Graph graph) {
		this.graph = graph;
	}

	public Graph graph() {
		return graph;
	}

	public void refreshDisplaysOf(Catalog catalog, boolean reload, Item item) {
		for (Soul soul : Activity.souls())
			synchronized (soul) {
				soul.displays(AlexandriaAbstractCatalog.class).stream().filter(c -> catalog.name().equals(c.element().name())).forEach(c -> c.refresh(item));
			}
	}

	public Box put(Object o) {
		return this;
	}

	public void beforeStart() {
	}

	public void startServices() {
	}

	public void afterStart() {
	}

	public void beforeStop() {
	}

	public void stopServices() {
	}

	public void afterStop() {
	}

	public Box start() {
		return this;
	}

	public void stop() {
	}
}

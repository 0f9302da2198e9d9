// Stand-in for the activity framework's panel catalog view (io.mitenix.konos.alexandria.activity.displays):
// the catalogs of a panel view, each filtered by the panel's object (message "render": their display ids).
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.model.renders.RenderCatalogs;

import java.util.ArrayList;
import java.util.List;

public class AlexandriaPanelCatalogView extends AlexandriaDisplay<AlexandriaDisplayNotifier> {
	private final Panel panel;
	private final RenderCatalogs render;
	private final List<AlexandriaAbstractCatalog<?, ?>> catalogs = new ArrayList<>();

	public AlexandriaPanelCatalogView(Panel panel, RenderCatalogs render) {
		this.panel = panel;
		this.render = render;
	}

	@Override
	protected void init() {
		catalogs.clear();
		List<String> ids = new ArrayList<>();
		for (Catalog catalog : render.catalogs()) {
			AlexandriaAbstractCatalog<?, ?> display = render.displayLoader().load(catalog, session());
			Object object = object();
			display.target(object);
			if (render.filter() != null) display.filter(o -> render.filter().filter(catalog, panel, object, o, session()));
			catalogs.add(attach(display));
			ids.add(display.id());
		}
		notifier.putToDisplay("render", "catalogs", ids);
		catalogs.forEach(AlexandriaDisplay::personify);
	}

	public AlexandriaAbstractCatalog<?, ?> catalogDisplay() {
		return catalogs.isEmpty() ? null : catalogs.get(0);
	}
}

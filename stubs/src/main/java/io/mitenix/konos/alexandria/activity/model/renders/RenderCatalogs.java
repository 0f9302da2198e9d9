// Stand-in for the activity framework's catalogs render (io.mitenix.konos.alexandria.activity.model.renders):
// catalogs shown for a panel's object, filtered by it.
package io.mitenix.konos.alexandria.activity.model.renders;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaAbstractCatalog;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.List;

public class RenderCatalogs extends Render {
	private List<Catalog> catalogs;
	private Filter filter;
	private Loader displayLoader;

	public List<Catalog> catalogs() {
		return catalogs;
	}

	public RenderCatalogs catalogs(List<Catalog> catalogs) {
		this.catalogs = catalogs;
		return this;
	}

	public Filter filter() {
		return filter;
	}

	public RenderCatalogs filter(Filter filter) {
		this.filter = filter;
		return this;
	}

	public Loader displayLoader() {
		return displayLoader;
	}

	public RenderCatalogs displayLoader(Loader loader) {
		this.displayLoader = loader;
		return this;
	}

	public interface Filter {
		boolean filter(Catalog catalog, Element context, Object target, Object object, ActivitySession session);
	}

	public interface Loader {
		AlexandriaAbstractCatalog load(Catalog catalog, ActivitySession session);
	}
}

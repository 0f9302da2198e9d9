// Stand-in for the activity framework's embedded catalog stamp
// (io.mitenix.konos.alexandria.activity.model.mold.stamps): a catalog shown inside a mold, filtered by
// the mold's object.
package io.mitenix.konos.alexandria.activity.model.mold.stamps;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaAbstractCatalog;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.List;

public class EmbeddedCatalog extends Stamp<EmbeddedCatalog> {
	private CatalogDisplayBuilder catalogDisplayBuilder;
	private Catalog catalog;
	private List<String> views;
	private int maxItems;
	private int height;
	private Filter filter;

	public CatalogDisplayBuilder catalogDisplayBuilder() {
		return catalogDisplayBuilder;
	}

	public EmbeddedCatalog catalogDisplayBuilder(CatalogDisplayBuilder builder) {
		this.catalogDisplayBuilder = builder;
		return this;
	}

	public Catalog catalog() {
		return catalog;
	}

	public EmbeddedCatalog catalog(Catalog catalog) {
		this.catalog = catalog;
		return this;
	}

	public List<String> views() {
		return views;
	}

	public EmbeddedCatalog views(List<String> views) {
		this.views = views;
		return this;
	}

	public int maxItems() {
		return maxItems;
	}

	public EmbeddedCatalog maxItems(int maxItems) {
		this.maxItems = maxItems;
		return this;
	}

	public EmbeddedCatalog height(int height) {
		this.height = height;
		return this;
	}

	public Filter filter() {
		return filter;
	}

	public EmbeddedCatalog filter(Filter filter) {
		this.filter = filter;
		return this;
	}

	public interface CatalogDisplayBuilder {
		AlexandriaAbstractCatalog build(ActivitySession session);
	}

	public interface Filter {
		boolean filter(Element element, Object source, Object target, ActivitySession session);
	}
}

// Stand-in for the activity framework's catalog link stamp
// (io.mitenix.konos.alexandria.activity.model.mold.stamps): a link to an item of a catalog.
package io.mitenix.konos.alexandria.activity.model.mold.stamps;

import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.Map;

public class CatalogLink extends Stamp<CatalogLink> {
	private Catalog catalog;
	private ItemLoader itemLoader;

	public CatalogLink catalog(Catalog catalog) {
		this.catalog = catalog;
		return this;
	}

	public CatalogLink itemLoader(ItemLoader loader) {
		this.itemLoader = loader;
		return this;
	}

	@Override
	public Map<String, Object> render(Object object, ActivitySession session) {
		Map<String, Object> result = super.render(object, session);
		result.put("catalog", catalog.name());
		Object item = itemLoader == null ? null : itemLoader.load(object, session);
		if (item != null) result.put("item", catalog.objectIdLoader().apply(item));
		return result;
	}

	public interface ItemLoader {
		Object load(Object source, ActivitySession session);
	}
}

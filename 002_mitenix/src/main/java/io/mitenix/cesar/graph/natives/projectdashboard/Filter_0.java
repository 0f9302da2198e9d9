/*
 * Decides per item of an embedded catalog by delegating to Molds.systemIssuesCatalogFilter with
 * the bound catalog, the entity, the record and the item.
 */
package io.mitenix.cesar.graph.natives.projectdashboard;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogFilter;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

@SuppressWarnings("all")
public class Filter_0 implements CatalogFilter, Function {
	private Mold.Block.EmbeddedCatalog self;

	@Override
	public boolean filter(Element entity, Record record, Record recordItem) {
		// Returns the helper's answer unchanged; this class adds no condition of its own, so
		// changes to the rule belong in the helper.
		return Molds.systemIssuesCatalogFilter(self, entity, record, recordItem);
	}

	@Override
	public void self(Layer context) {
		// Must run before filter, or the catalog passed on is null; a context of another type
		// throws ClassCastException.
		self = Mold.Block.EmbeddedCatalog.class.cast(context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.EmbeddedCatalog.class;
	}
}

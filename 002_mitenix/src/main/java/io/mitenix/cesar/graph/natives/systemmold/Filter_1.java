/*
 * Decides whether a catalog item passes the operations filter. It hands the bound EmbeddedCatalog
 * layer, the top element, the selected record and the candidate item to
 * SystemMolds.operationsCatalogFilter.
 */
package io.mitenix.cesar.graph.natives.systemmold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogFilter;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Filter_1 implements CatalogFilter, Function {
	private Mold.Block.EmbeddedCatalog self;

	public boolean filter(Element top, Record selected, Record item) {
		return SystemMolds.operationsCatalogFilter(self, top, selected, item);
	}

	@Override
	public void self(Layer self) {
		// Call this before filter(), or the helper gets a null layer; a layer of any other type
		// fails the cast.
		this.self = (Mold.Block.EmbeddedCatalog) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.EmbeddedCatalog.class;
	}
}

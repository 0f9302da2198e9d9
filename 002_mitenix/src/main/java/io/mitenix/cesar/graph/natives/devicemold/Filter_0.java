package io.mitenix.cesar.graph.natives.devicemold;

import io.mitenix.cesar.view.molds.DeviceMolds;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogFilter;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Filter_0 implements CatalogFilter, Function {

	private Mold.Block.EmbeddedCatalog self;

	public Filter_0() {
	}

	@Override
	public boolean filter(Element context, Record target, Record record) {
		// Context, target and record are passed on unchanged, and the boolean comes straight from
		// DeviceMolds with no extra filtering here.
		return DeviceMolds.operationsCatalogFilter(self, context, target, record);
	}

	public void self(Layer context) {
		self = (Mold.Block.EmbeddedCatalog) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.EmbeddedCatalog.class;
	}
}

/*
 * Highlight colour for a catalog stamp. The colour is picked from the notifications flag in the
 * CesarGraph configuration, reached through the graph of the bound Highlight layer.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampColor;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Color_0 implements CatalogStampColor, Function {
	private Mold.Block.Highlight self;

	public String color(Record record) {
		// The record is ignored. The flag is read fresh on each call and gives #388e3c when true
		// and #9d9d9d when false.
		return self.graph().core$().as(CesarGraph.class).configuration().notifications() ? "#388e3c" : "#9d9d9d";
	}

	public void self(Layer self) {
		this.self = (Mold.Block.Highlight) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Highlight.class;
	}
}

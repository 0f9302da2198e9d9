/*
 * Text value for a Highlight stamp. It returns "active" or "inactive" depending on the
 * notifications flag in the CesarGraph configuration, reached through the graph of the bound
 * layer.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Value_0 implements CatalogStampTextValue, Function {
	private Mold.Block.Highlight self;

	public String value(Record record) {
		// The flag is read on every call and the record is ignored; the highlight colour function
		// tests the same flag, so the text and the colour stay in step.
		return self.graph().core$().as(CesarGraph.class).configuration().notifications() ? "active" : "inactive";
	}

	public void self(Layer self) {
		this.self = (Mold.Block.Highlight) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Highlight.class;
	}
}

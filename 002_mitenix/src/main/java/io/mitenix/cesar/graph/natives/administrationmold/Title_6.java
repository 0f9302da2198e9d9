/*
 * Text value for a Title stamp showing the device battery threshold. It reaches the CesarGraph
 * configuration via the graph of the bound Title layer and converts the number with
 * String.valueOf.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_6 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	public String value(Record record) {
		// The value is fetched on every call, never stored, so the text matches the current
		// configuration; the record passed in has no effect.
		return String.valueOf((self.graph().core$().as(CesarGraph.class)).configuration().deviceBatteryThreshold());
	}

	public void self(Layer self) {
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

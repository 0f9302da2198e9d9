/*
 * Text value for a Title stamp showing the device temperature threshold. It takes the CesarGraph
 * configuration from the graph of the bound Title layer and turns the number into text.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_3 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	public String value(Record record) {
		// The record is ignored and the threshold is read anew on each call, so the displayed text
		// tracks whatever the configuration currently holds.
		return String.valueOf((self.graph().core$().as(CesarGraph.class)).configuration().deviceTemperatureThreshold());
	}

	public void self(Layer self) {
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

/*
 * Text value for a Title stamp showing the device low battery threshold. It fetches the CesarGraph
 * configuration through the graph of the bound Title layer and renders the number as text.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_9 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	public String value(Record record) {
		// The record is ignored and the threshold is read on each call, so a changed configuration
		// value shows up the next time this runs.
		return String.valueOf((self.graph().core$().as(CesarGraph.class)).configuration().deviceLowBatteryThreshold());
	}

	public void self(Layer self) {
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

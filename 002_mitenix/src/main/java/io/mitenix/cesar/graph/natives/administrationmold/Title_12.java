/*
 * Text value for a Title stamp showing the disconnected time threshold. It reaches the CesarGraph
 * configuration through the graph of the bound Title layer and converts the number to text with
 * String.valueOf.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_12 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	public String value(Record record) {
		// The value is read on every call rather than cached, so the text follows the current
		// configuration value; the record argument is ignored.
		return String.valueOf((self.graph().core$().as(CesarGraph.class)).configuration().disconnectedTimeThreshold());
	}

	public void self(Layer self) {
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

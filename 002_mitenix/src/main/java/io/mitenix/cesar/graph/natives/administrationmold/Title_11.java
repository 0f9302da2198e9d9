/*
 * Text value for a Title stamp. It returns the fixed label "Device disconnected time: " for every
 * record, with a trailing space and without reading the bound layer.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_11 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	public String value(Record record) {
		return "Device disconnected time: ";
	}

	public void self(Layer self) {
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

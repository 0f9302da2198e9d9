/*
 * Produces a record's text value by passing the bound Title layer and the record to
 * SystemMolds.statusDescriptionValueStyle, so the result is whatever that helper returns.
 */
package io.mitenix.cesar.graph.natives.systemmold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_0 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	public String value(Record record) {
		return SystemMolds.statusDescriptionValueStyle(self, record);
	}

	@Override
	public void self(Layer self) {
		// A non-Title layer fails this cast, and value() passes null until it has run.
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

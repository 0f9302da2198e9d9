/*
 * Produces a record's text by passing the bound Title layer and the record to
 * SystemMolds.statusDescriptionValue and returning what that helper gives back.
 */
package io.mitenix.cesar.graph.natives.systemmold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_2 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	public String value(Record record) {
		return SystemMolds.statusDescriptionValue(self, record);
	}

	@Override
	public void self(Layer self) {
		// Call this before value(), or the helper gets a null layer; selfClass() must report the
		// same Title type.
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

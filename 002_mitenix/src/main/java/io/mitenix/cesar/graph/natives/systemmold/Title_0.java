/*
 * Supplies the fixed text "Status" for every record; neither the record nor the bound Title layer
 * changes the result.
 */
package io.mitenix.cesar.graph.natives.systemmold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	public String value(Record record) {
		return "Status";
	}

	@Override
	public void self(Layer self) {
		// value() never reads this field, so binding matters only in that a non-Title layer fails
		// the cast.
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

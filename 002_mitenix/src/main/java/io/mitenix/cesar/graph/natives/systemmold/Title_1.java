/*
 * Produces a record's text by passing the bound Title layer and the record to
 * SystemMolds.statusDescription and returning what that helper gives back.
 */
package io.mitenix.cesar.graph.natives.systemmold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_1 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	public String value(Record record) {
		return SystemMolds.statusDescription(self, record);
	}

	@Override
	public void self(Layer self) {
		// Call this before value(), or the helper gets a null layer; a non-Title layer fails the
		// cast.
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

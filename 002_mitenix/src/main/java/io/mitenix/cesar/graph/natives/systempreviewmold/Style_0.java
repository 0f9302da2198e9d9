/*
 * Returns the fixed text color:red; for every record, whatever the record holds and whether or not
 * a block was bound through self(Layer).
 */
package io.mitenix.cesar.graph.natives.systempreviewmold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_0 implements CatalogStampTextValue, Function {

	private Mold.Block.SumusIcon self;

	public Style_0() {
	}

	public String value(Record record) {
		return "color:red;";
	}

	public void self(Layer self) {
		// A layer that is not a SumusIcon fails here with ClassCastException.
		this.self = (Mold.Block.SumusIcon) self;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.SumusIcon.class;
	}
}

/*
 * Supplies an icon's inline style: value returns the one fixed declaration color:red; for every
 * record.
 */
package io.mitenix.cesar.graph.natives.deviceissuemold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_0 implements CatalogStampTextValue, Function {
	private Mold.Block.SumusIcon self;

	/**
	 * Neither record nor self is read, so the result stays the same even for a null record or
	 * before self is bound.
	 */
	public String value(Record record) {
		return "color:red;";
	}

	public void self(Layer context) {
		self = (Mold.Block.SumusIcon) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.SumusIcon.class;
	}
}

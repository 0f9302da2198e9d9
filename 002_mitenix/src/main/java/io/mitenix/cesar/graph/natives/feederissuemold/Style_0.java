/*
 * Gives every record the same inline style text, with no lookup through IssueMolds.
 */
package io.mitenix.cesar.graph.natives.feederissuemold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_0 implements CatalogStampTextValue, Function {
	private Mold.Block.SumusIcon self;

	/**
	 * Neither record nor the bound block is read, so the result is "color:red;" for any input,
	 * null included.
	 */
	public  String value(Record record) {
		return "color:red;";
	}

	public  void self(Layer context) {
		this.self = ((Mold.Block.SumusIcon) context);
	}

	public  Class<? extends Layer> selfClass() {
		return Mold.Block.SumusIcon.class;
	}
}

/*
 * Returns the fixed inline style "color:red;" for every Record, whatever the bound SumusIcon layer
 * or the record holds.
 */
package io.mitenix.cesar.graph.natives.systemissuemold;

import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_1 implements CatalogStampTextValue, Function {

	private io.mitenix.sumus.graph.Mold.Block.SumusIcon self;

	/**
	 * Each call gives the same literal, so a different colour means editing this string.
	 */
	public String value(Record caller) {
		return "color:red;";
	}

	@Override
	public void self(io.mitenix.tara.magritte.Layer layer) {
		this.self = (io.mitenix.sumus.graph.Mold.Block.SumusIcon) layer;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.Mold.Block.SumusIcon.class;
	}

}

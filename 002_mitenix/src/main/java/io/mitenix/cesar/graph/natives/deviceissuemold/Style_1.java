/*
 * Supplies an icon's inline style for each record by returning IssueMolds.hotFeederIconStyle,
 * computed from the bound Mold.Block.SumusIcon layer and the record.
 */
package io.mitenix.cesar.graph.natives.deviceissuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_1 implements CatalogStampTextValue, Function {
	private Mold.Block.SumusIcon self;

	public String value(Record record) {
		return IssueMolds.hotFeederIconStyle(self, record);
	}

	/**
	 * Must run before value so that self is set; the cast matches the SumusIcon class returned by
	 * selfClass.
	 */
	public void self(Layer context) {
		self = (Mold.Block.SumusIcon) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.SumusIcon.class;
	}
}

package io.mitenix.cesar.graph.natives.devicepreviewgridmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_1 implements CatalogStampTextValue, Function {

	private Mold.Block.SumusIcon self;

	public Style_1() {
	}

	@Override
	public String value(Record record) {
		// Each call delegates afresh for the given record, so no style is kept between calls.
		return Molds.batteryIconStyle(self, record);
	}

	public void self(Layer context) {
		self = (Mold.Block.SumusIcon) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.SumusIcon.class;
	}
}

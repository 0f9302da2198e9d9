package io.mitenix.cesar.graph.natives.devicepreviewgridmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {

	private Mold.Block.Title self;

	public Title_0() {
	}

	@Override
	public String value(Record record) {
		return Molds.title(self, record);
	}

	public void self(Layer context) {
		// The cast fails with ClassCastException unless the layer is a Mold.Block.Title.
		self = (Mold.Block.Title) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

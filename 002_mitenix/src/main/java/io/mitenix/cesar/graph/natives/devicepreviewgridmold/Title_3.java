package io.mitenix.cesar.graph.natives.devicepreviewgridmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_3 implements CatalogStampTextValue, Function {

	private Mold.Block.SumusIcon self;

	public Title_3() {
	}

	@Override
	public String value(Record record) {
		return Molds.dateTitle(self, record);
	}

	public void self(Layer context) {
		// The cast expects a Mold.Block.SumusIcon rather than a Title, so this must be bound to an
		// icon block.
		self = (Mold.Block.SumusIcon) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.SumusIcon.class;
	}
}

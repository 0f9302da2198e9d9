package io.mitenix.cesar.graph.natives.deviceoperationmold;

import io.mitenix.cesar.view.molds.DeviceMolds;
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
		// The record is forwarded unchanged, and the returned string is used as it comes back.
		return DeviceMolds.operationName(self, record);
	}

	public void self(Layer context) {
		self = (Mold.Block.Title) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

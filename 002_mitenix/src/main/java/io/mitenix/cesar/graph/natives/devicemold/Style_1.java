package io.mitenix.cesar.graph.natives.devicemold;

import io.mitenix.cesar.view.molds.DeviceMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_1 implements CatalogStampTextValue, Function {

	private Mold.Block.TaskOperation self;

	public Style_1() {
	}

	@Override
	public String value(Record record) {
		// Nothing is cached here; each call asks DeviceMolds again for the record given.
		return DeviceMolds.hideIfDisconnected(self, record);
	}

	public void self(Layer context) {
		self = (Mold.Block.TaskOperation) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.TaskOperation.class;
	}
}

package io.mitenix.cesar.graph.natives.devicemold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

public class Style_0 implements Expression<String> {

	private Mold.Block self;

	public Style_0() {
	}

	@Override
	public String value() {
		// The same constant text is returned on every call.
		return "width:40%;";
	}

	public void self(Layer context) {
		self = (Mold.Block) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.class;
	}
}

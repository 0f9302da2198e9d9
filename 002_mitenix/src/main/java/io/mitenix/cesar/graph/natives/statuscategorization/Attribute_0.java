/*
 * Binds a Categorization layer through self and answers get by handing that layer and the calling
 * layer to Sumus.statusCategorization, returning its string as is.
 */
package io.mitenix.cesar.graph.natives.statuscategorization;

import io.mitenix.cesar.Sumus;
import io.mitenix.sumus.graph.functions.Attribute;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Attribute_0 implements Attribute, Function {

	private io.mitenix.sumus.graph.Categorization self;

	public String get(Layer caller) {
		return Sumus.statusCategorization(self, caller);
	}

	@Override
	public void self(Layer layer) {
		// Throws ClassCastException for any layer not of the type selfClass reports.
		this.self = (io.mitenix.sumus.graph.Categorization) layer;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.Categorization.class;
	}

}

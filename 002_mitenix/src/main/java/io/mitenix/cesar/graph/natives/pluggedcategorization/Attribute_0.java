/*
 * Computes a string attribute for a layer by delegating to Sumus.pluggedCategorization with the
 * bound categorization and that layer.
 */
package io.mitenix.cesar.graph.natives.pluggedcategorization;

import io.mitenix.cesar.Sumus;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.functions.Attribute;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

@SuppressWarnings("all")
public class Attribute_0 implements Attribute, Function {
	private Categorization self;

	@Override
	public java.lang.String get(Layer item) {
		return Sumus.pluggedCategorization(self, item);
	}

	@Override
	public void self(Layer context) {
		// A null context passes through the cast, but any layer that is not a Categorization
		// throws ClassCastException.
		self = Categorization.class.cast(context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Categorization.class;
	}
}

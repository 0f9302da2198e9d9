/*
 * Attribute function bound to a Categorization layer. Given any item layer, it views that item's
 * core as the cesar graph System type and returns that view's name$().
 */
package io.mitenix.cesar.graph.natives;

import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.functions.Attribute;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Attribute_0 implements Attribute, Function {

	private Categorization self;

	public String get(Layer item) {
		return item.core$().as(io.mitenix.cesar.graph.System.class).name$();
	}

	/**
	 * Binds the owning layer. The cast throws ClassCastException unless the layer is a
	 * Categorization, which matches what selfClass() reports.
	 */
	public void self(Layer self) {
		this.self = (Categorization) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Categorization.class;
	}
}

/*
 * Categorization attribute that labels an item by viewing the item's core as a System and
 * returning that system's label. The framework binds the owning Categorization through self, and
 * selfClass reports that layer type.
 */
package io.mitenix.cesar.graph.natives;

import io.mitenix.cesar.graph.System;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.functions.Attribute;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Attribute_2 implements Attribute, Function {
	private Categorization self;

	@Override
	public String get(Layer item) {
		System system = item.core$().as(System.class);
		return system.label();
	}

	@Override
	public void self(Layer context) {
		this.self = ((Categorization) (Object) context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Categorization.class;
	}
}

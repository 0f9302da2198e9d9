/*
 * Supplies a categorization attribute: get returns the String that Sumus.connectionCategorization
 * computes from the bound Categorization layer and the given connection event layer.
 */
package io.mitenix.cesar.graph.natives.connectioncategorization;

import io.mitenix.cesar.Sumus;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.functions.Attribute;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Attribute_0 implements Attribute, Function {
	private Categorization self;

	public String get(Layer connectionEvent) {
		return Sumus.connectionCategorization(self, connectionEvent);
	}

	/**
	 * The cast matches the Categorization class that selfClass returns; any other layer type
	 * throws ClassCastException.
	 */
	public void self(Layer context) {
		self = (Categorization) context;
	}

	public Class<? extends Layer> selfClass() {
		return Categorization.class;
	}
}

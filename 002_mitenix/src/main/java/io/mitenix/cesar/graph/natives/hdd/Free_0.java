/*
 * Native expression bound to an HDD layer: self() sets the context, value() returns its capacity,
 * and selfClass() names HDD.
 */
package io.mitenix.cesar.graph.natives.hdd;

import io.mitenix.cesar.graph.HDD;

public class Free_0 implements io.mitenix.tara.magritte.Expression<Double> {
	private HDD self;

	@Override
	public Double value() {
		return self.capacity();
		
	}

	public void self(io.mitenix.tara.magritte.Layer context) {
		// Requires an HDD context; any other Layer throws ClassCastException.
		self = (HDD) context;
	}

	public Class<? extends io.mitenix.tara.magritte.Layer> selfClass() {
		return HDD.class;
	}
}

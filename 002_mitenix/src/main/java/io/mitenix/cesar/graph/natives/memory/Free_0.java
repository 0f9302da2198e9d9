/*
 * Native expression bound to a Memory layer: self() sets the context, value() returns that
 * Memory's capacity, and selfClass() names Memory.
 */
package io.mitenix.cesar.graph.natives.memory;

import io.mitenix.cesar.graph.Memory;

public class Free_0 implements io.mitenix.tara.magritte.Expression<Double> {
	private Memory self;

	@Override
	public Double value() {
		return self.capacity();
		
	}

	public void self(io.mitenix.tara.magritte.Layer context) {
		// Requires a Memory context; any other Layer throws ClassCastException.
		self = (Memory) context;
	}

	public Class<? extends io.mitenix.tara.magritte.Layer> selfClass() {
		return Memory.class;
	}
}

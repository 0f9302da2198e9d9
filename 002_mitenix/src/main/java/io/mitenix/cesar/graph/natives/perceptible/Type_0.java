/*
 * Supplies a Perceptible node's type as text. value() returns the runtime simple class name of the
 * layer bound by self(), so self() must run first.
 */
package io.mitenix.cesar.graph.natives.perceptible;

import io.mitenix.cesar.graph.Perceptible;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

public class Type_0 implements Expression<String> {
	private Perceptible self;

	@Override
	public String value() {
		return self.getClass().getSimpleName();
	}

	@Override
	public void self(Layer layer) {
		this.self = (Perceptible) layer;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Perceptible.class;
	}
}

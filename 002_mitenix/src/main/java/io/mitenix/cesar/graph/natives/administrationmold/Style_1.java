/*
 * Inline CSS style expression for a Mold block. It always returns a 20px top margin with zero
 * right, bottom and left margins; the bound block is never read.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

public class Style_1 implements Expression<String> {
	private Mold.Block self;

	public String value() {
		return "margin:20px 0 0 0";
	}

	public void self(Layer self) {
		this.self = (Mold.Block) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.class;
	}
}

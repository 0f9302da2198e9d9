/*
 * Inline CSS style expression for a Mold block. It always returns a 10px margin top and bottom and
 * a 20px margin left and right; the bound block is never read.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

public class Style_2 implements Expression<String> {
	private Mold.Block self;

	public String value() {
		return "margin:10px 20px";
	}

	public void self(Layer self) {
		this.self = (Mold.Block) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.class;
	}
}

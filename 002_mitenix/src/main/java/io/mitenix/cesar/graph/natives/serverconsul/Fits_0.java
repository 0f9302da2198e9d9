/*
 * Answers whether a server can absorb an existing process growing or shrinking to new memory and
 * disk sizes by delegating to Model.fitsProcessChange. It uses the ServerConsul bound by self(),
 * which must run before fits(); any other layer type fails the cast.
 */
package io.mitenix.cesar.graph.natives.serverconsul;

import io.mitenix.cesar.Model;
import io.mitenix.cesar.graph.ServerConsul;
import io.mitenix.cesar.graph.functions.FitsProcessChange;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Fits_0 implements FitsProcessChange, Function {
	private ServerConsul self;

	@Override
	public boolean fits(io.mitenix.cesar.graph.Process process, int newMemory, double newHdd) {
		return Model.fitsProcessChange(self, process, newMemory, newHdd);
	}

	@Override
	public void self(Layer layer) {
		this.self = (ServerConsul) layer;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return ServerConsul.class;
	}
}

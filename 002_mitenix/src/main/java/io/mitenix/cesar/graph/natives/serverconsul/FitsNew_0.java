/*
 * Answers whether a server can take a new process with the given memory and disk needs by passing
 * its ServerConsul to Model.fitsNewProcess. self() must bind the layer before fits() runs, and any
 * other layer type fails the cast.
 */
package io.mitenix.cesar.graph.natives.serverconsul;

import io.mitenix.cesar.Model;
import io.mitenix.cesar.graph.ServerConsul;
import io.mitenix.cesar.graph.functions.FitsNewProcess;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class FitsNew_0 implements FitsNewProcess, Function {
	private ServerConsul self;

	@Override
	public boolean fits(int memory, double hdd) {
		return Model.fitsNewProcess(self, memory, hdd);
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

/*
 * Implements AddSystem for a ServerConsul layer: add forwards the given System together with the
 * bound consul to Ontology.addSystem. The consul comes from self, so binding must precede add.
 */
package io.mitenix.cesar.graph.natives.serverconsul;

import io.mitenix.cesar.Ontology;
import io.mitenix.cesar.graph.ServerConsul;
import io.mitenix.cesar.graph.System;
import io.mitenix.cesar.graph.functions.AddSystem;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class AddSystem_0 implements AddSystem, Function {
	private ServerConsul self;

	@Override
	public void add(System system) {
		Ontology.addSystem(self, system);
	}

	@Override
	public void self(Layer context) {
		this.self = ((ServerConsul) (Object) context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return ServerConsul.class;
	}
}

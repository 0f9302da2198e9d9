/*
 * Resolves the Project that owns a process by handing the bound Process to Ontology.owner. The
 * type name is fully qualified because java.lang.Process is imported implicitly.
 */
package io.mitenix.cesar.graph.natives.process;

import io.mitenix.cesar.Ontology;
import io.mitenix.cesar.graph.Project;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

public class Owner_0 implements Expression<Project>{

	private io.mitenix.cesar.graph.Process self;

	public Project value() {
		return Ontology.owner(self);
	}

	@Override
	public void self(Layer context) {
		this.self = (io.mitenix.cesar.graph.Process) context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return io.mitenix.cesar.graph.Process.class;
	}

}

/*
 * Boolean expression on a Server whose value comes entirely from Ontology.isDisconnected for the
 * bound server. self binds that server and selfClass names its layer type.
 */
package io.mitenix.cesar.graph.natives.server;

import io.mitenix.cesar.Ontology;
import io.mitenix.cesar.graph.Server;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

public class IsDisconnected_0 implements Expression<Boolean> {
	private Server self;

	@Override
	public Boolean value() {
		return Ontology.isDisconnected(self);
	}

	@Override
	public void self(Layer context) {
		this.self = ((Server) (Object) context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Server.class;
	}
}

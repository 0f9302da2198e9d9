/*
 * Exposes a server's liveness as a Boolean expression. value() delegates to Model.isAlive for the
 * ServerConsul that self() bound beforehand, and any other layer type fails that cast.
 */
package io.mitenix.cesar.graph.natives.serverconsul;

import io.mitenix.cesar.Model;
import io.mitenix.cesar.graph.ServerConsul;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

public class IsAlive_0 implements Expression<Boolean> {
	private ServerConsul self;

	@Override
	public Boolean value() {
		return Model.isAlive(self);
	}

	@Override
	public void self(Layer layer) {
		this.self =  (ServerConsul) layer;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return ServerConsul.class;
	}
}

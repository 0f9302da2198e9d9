/*
 * Supplies a Deployment's creation instant as an expression that returns the current time at each
 * evaluation, not a value fixed when the layer is bound. selfClass tells the framework it belongs
 * to Process.Deployment.
 */
package io.mitenix.cesar.graph.natives.abstractprocess.deployment;

import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

import java.time.Instant;

public class Created_0 implements Expression<Instant> {
	private io.mitenix.cesar.graph.Process.Deployment self;

	public Instant value() {
		return Instant.now();
	}

	public void self(Layer self) {
		this.self = (io.mitenix.cesar.graph.Process.Deployment) self;
	}

	public Class<? extends Layer> selfClass() {
		return io.mitenix.cesar.graph.Process.Deployment.class;
	}
}

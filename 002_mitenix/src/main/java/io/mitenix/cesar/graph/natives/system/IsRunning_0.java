/*
 * Expression on a System that is true only when the system has at least one deployment marked
 * successful.
 */
package io.mitenix.cesar.graph.natives.system;

import io.mitenix.cesar.graph.System;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;

public class IsRunning_0 implements Expression<Boolean> {
	private System self;

	@Override
	public Boolean value() {
		// With no deployments the result is false; otherwise a single successful deployment among
		// any number makes it true.
		return !self.deploymentList().isEmpty() && self.deploymentList().stream().anyMatch(System.Deployment::success);
	}

	@Override
	public void self(Layer context) {
		this.self = ((System) (Object) context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return System.class;
	}
}

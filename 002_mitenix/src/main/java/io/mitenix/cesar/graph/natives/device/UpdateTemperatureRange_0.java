/*
 * Update function for a Device that hands the whole update to Ontology.update with the bound
 * device. update passes whatever self last stored, so binding through self must come first.
 */
package io.mitenix.cesar.graph.natives.device;

import io.mitenix.cesar.Ontology;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.functions.Update;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class UpdateTemperatureRange_0 implements Update, Function {
	private Device self;

	@Override
	public void update() {
		Ontology.update(self);
	}

	@Override
	public void self(Layer context) {
		this.self = ((Device) (Object) context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Device.class;
	}
}

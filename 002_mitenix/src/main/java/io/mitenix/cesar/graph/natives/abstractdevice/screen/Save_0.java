/*
 * Binds the SaveImage callback to a device screen. The framework hands over the screen through
 * self, which must happen before save, and save then forwards the bytes with that screen to
 * Model.saveScreen.
 */
package io.mitenix.cesar.graph.natives.abstractdevice.screen;

import io.mitenix.cesar.Model;
import io.mitenix.cesar.graph.Device;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Save_0 implements io.mitenix.cesar.graph.functions.SaveImage, Function {
	private Device.Screen self;

	public void save(byte[] image) {
		Model.saveScreen(self, image);
	}

	public void self(Layer self) {
		this.self = (Device.Screen) self;
	}

	public Class<? extends Layer> selfClass() {
		return Device.Screen.class;
	}
}

/*
 * Graph function bound to a Device.Screen: the framework passes the screen in through self, and
 * save hands it with the image bytes to Model.saveScreen.
 */
package io.mitenix.cesar.graph.natives.device.screen;

import io.mitenix.cesar.graph.Device;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Save_0 implements io.mitenix.cesar.graph.functions.SaveImage, Function {

	private Device.Screen self;

	@Override
	public void save(byte[] image) {
		io.mitenix.cesar.Model.saveScreen(self, image);
	}

	@Override
	public void self(Layer context) {
		this.self = (Device.Screen) context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Device.Screen.class;
	}

}

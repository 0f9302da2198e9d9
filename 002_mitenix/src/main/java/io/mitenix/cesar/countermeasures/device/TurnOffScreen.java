/*
 * Turns off the screen of the given device by asking the box for that device's accessor.
 */
package io.mitenix.cesar.countermeasures.device;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Device;

public class TurnOffScreen {
	private final CesarBox box;

	public TurnOffScreen(CesarBox box) {
		this.box = box;
	}

	public void execute(Device device) {
		box.deviceAccessor(device).screenOff();
	}
}

package io.mitenix.cesar.countermeasures.device;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Device;

/**
 * Recovers a misconfigured device by rebooting it, which starts its application again.
 */
public class RecoverApplication {
	private final CesarBox box;

	public RecoverApplication(CesarBox box) {
		this.box = box;
	}

	public void execute(Device device) {
		box.deviceAccessor(device).reboot();
	}
}

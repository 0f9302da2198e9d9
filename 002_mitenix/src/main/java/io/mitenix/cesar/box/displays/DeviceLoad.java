/*
 * A display that keeps the CesarBox it is built with; its reload method has an empty body and
 * changes nothing.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.DeviceLoadNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;

public class DeviceLoad extends AlexandriaDisplay<DeviceLoadNotifier> {
	private CesarBox box;

	public DeviceLoad(CesarBox box) {
		this.box = box;
	}

	public void reload() {

	}
}

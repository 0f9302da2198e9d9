/*
 * Display for device operations, typed to its own notifier, keeping the CesarBox it was built
 * with; its reload override has an empty body.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.CesarDeviceOperationsNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;

public class CesarDeviceOperations extends AlexandriaDisplay<CesarDeviceOperationsNotifier> {
	private CesarBox box;

	public CesarDeviceOperations(CesarBox box) {
		this.box = box;
	}

	@Override
	public void reload() {

	}
}

/*
 * Stamp display that keeps the Cesar box and exposes reload, which
 * DeviceIssuesTimeLineDisplayRequester calls when the client sends a "reload" operation.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.DeviceIssuesTimeLineDisplayNotifier;
import io.mitenix.sumus.box.displays.StampDisplay;

public class DeviceIssuesTimeLineDisplay extends StampDisplay<DeviceIssuesTimeLineDisplayNotifier> {
	private CesarBox box;

	public DeviceIssuesTimeLineDisplay(CesarBox box) {
		this.box = box;
	}

	public void reload() {
	}


}

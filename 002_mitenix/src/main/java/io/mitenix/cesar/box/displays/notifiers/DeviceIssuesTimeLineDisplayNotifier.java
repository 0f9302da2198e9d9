/*
 * Sends DeviceIssues values to the client side of its display through putToDisplay; render and
 * update differ only in message name, and both carry the value under the "value" key.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.cesar.box.schemas.DeviceIssues;
import io.mitenix.konos.server.activity.displays.Display;
import io.mitenix.konos.server.activity.displays.DisplayNotifier;
import io.mitenix.konos.server.activity.displays.MessageCarrier;

public class DeviceIssuesTimeLineDisplayNotifier extends DisplayNotifier {

	public DeviceIssuesTimeLineDisplayNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}

	public void render(DeviceIssues value) {
		putToDisplay("render", "value", value);
	}

	public void update(DeviceIssues value) {
		putToDisplay("update", "value", value);
	}
}

/*
 * Sends DeviceIssues objects to its display through the inherited putToDisplay, as either a render
 * or an update message.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.cesar.box.schemas.DeviceIssues;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifier;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;

public class CesarDeviceOperationsNotifier extends AlexandriaDisplayNotifier {

	public CesarDeviceOperationsNotifier(AlexandriaDisplay display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}

	/**
	 * The object is passed under the key value, as given, with no null check here.
	 */
	public void render(DeviceIssues value) {
		putToDisplay("render", "value", value);
	}

	/**
	 * Same key and payload as render; only the message name differs.
	 */
	public void update(DeviceIssues value) {
		putToDisplay("update", "value", value);
	}
}

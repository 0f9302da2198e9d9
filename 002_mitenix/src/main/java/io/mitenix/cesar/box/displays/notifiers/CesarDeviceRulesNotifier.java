/*
 * Sends a DeviceIssues object to its display through the inherited putToDisplay; render is the
 * only message it adds.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.cesar.box.schemas.DeviceIssues;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifier;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;

public class CesarDeviceRulesNotifier extends AlexandriaDisplayNotifier {

	public CesarDeviceRulesNotifier(AlexandriaDisplay display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}

	/**
	 * The object travels under the key value and is not checked for null here.
	 */
	public void render(DeviceIssues value) {
		putToDisplay("render", "value", value);
	}
}

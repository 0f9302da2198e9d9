/*
 * Sends DeviceLoadMetrics objects to its display through the inherited putToDisplay, under the
 * message name render or update.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.cesar.box.schemas.DeviceLoadMetrics;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifier;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;

public class DeviceLoadNotifier extends AlexandriaDisplayNotifier {

	public DeviceLoadNotifier(AlexandriaDisplay display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}

	/**
	 * Both methods use the key value, so the payload has the same shape for either message.
	 */
	public void render(DeviceLoadMetrics value) {
		putToDisplay("render", "value", value);
	}

	/**
	 * Only the message name changes from render.
	 */
	public void update(DeviceLoadMetrics value) {
		putToDisplay("update", "value", value);
	}
}

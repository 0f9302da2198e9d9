/*
 * Drives its display with two messages through the inherited putToDisplay: refresh carries a
 * SystemLog, clear carries nothing.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.cesar.box.schemas.SystemLog;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifier;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;

public class CesarSystemLogNotifier extends AlexandriaDisplayNotifier {

	public CesarSystemLogNotifier(AlexandriaDisplay display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}

	/**
	 * The log goes under the key value, passed as given.
	 */
	public void refresh(SystemLog value) {
		putToDisplay("refresh", "value", value);
	}

	/**
	 * Uses the one-argument putToDisplay, so no value key is sent.
	 */
	public void clear() {
		putToDisplay("clear");
	}
}

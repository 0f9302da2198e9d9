/*
 * Desktop notifier that only extends the parent desktop notifier, adding no messages, fields or
 * overrides of its own.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;
import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaDesktopNotifier;

public class CesarDesktopNotifier extends AlexandriaDesktopNotifier {

	/**
	 * The display and carrier are forwarded to the parent unchanged.
	 */
	public CesarDesktopNotifier(AlexandriaDisplay display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}
}

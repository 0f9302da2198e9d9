/*
 * Panel notifier that only extends the parent panel notifier and adds no members of its own.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;
import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaPanelNotifier;

public class CesarSystemPanelNotifier extends AlexandriaPanelNotifier {

	/**
	 * Forwards the display and message carrier to the parent unchanged.
	 */
	public CesarSystemPanelNotifier(AlexandriaDisplay display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}
}

/*
 * Menu layout notifier with no members of its own; all behaviour comes from the parent menu layout
 * notifier.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;
import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaMenuLayoutNotifier;

public class MainMenuNotifier extends AlexandriaMenuLayoutNotifier {

	/**
	 * Forwards the display and message carrier to the parent unchanged.
	 */
	public MainMenuNotifier(AlexandriaDisplay display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}
}

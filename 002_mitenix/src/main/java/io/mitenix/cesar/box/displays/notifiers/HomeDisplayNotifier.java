/*
 * Notifier for HomeDisplay with no messages of its own; it only passes display and carrier to
 * DisplayNotifier.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.konos.server.activity.displays.Display;
import io.mitenix.konos.server.activity.displays.DisplayNotifier;
import io.mitenix.konos.server.activity.displays.MessageCarrier;

public class HomeDisplayNotifier extends DisplayNotifier {

	public HomeDisplayNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}

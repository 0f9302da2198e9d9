/*
 * Builds a mold notifier for a display by passing the display and message carrier to
 * AlexandriaMoldNotifier, adding no messages of its own.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;
import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaMoldNotifier;

public class SystemMoldNotifier extends AlexandriaMoldNotifier {

	public SystemMoldNotifier(AlexandriaDisplay display, MessageCarrier carrier) {
		super(display, carrier);
	}

}

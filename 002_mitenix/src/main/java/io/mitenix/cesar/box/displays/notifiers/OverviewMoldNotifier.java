/*
 * Mold notifier with nothing added; it sends only what the parent mold notifier defines.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;
import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaMoldNotifier;

public class OverviewMoldNotifier extends AlexandriaMoldNotifier {

	/**
	 * Both constructor arguments go straight to the parent.
	 */
	public OverviewMoldNotifier(AlexandriaDisplay display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}
}

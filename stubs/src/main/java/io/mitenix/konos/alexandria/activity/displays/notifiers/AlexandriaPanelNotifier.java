// Stand-in for the activity framework's notifier of panel displays (io.mitenix.konos.alexandria.activity.displays.notifiers).
package io.mitenix.konos.alexandria.activity.displays.notifiers;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifier;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;

public class AlexandriaPanelNotifier extends AlexandriaDisplayNotifier {

	public AlexandriaPanelNotifier(AlexandriaDisplay display, MessageCarrier carrier) {
		super(display, carrier);
	}
}

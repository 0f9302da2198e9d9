// Stand-in for the activity framework's notifier of menulayout displays (io.mitenix.konos.alexandria.activity.displays.notifiers).
package io.mitenix.konos.alexandria.activity.displays.notifiers;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifier;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;

public class AlexandriaMenuLayoutNotifier extends AlexandriaDisplayNotifier {

	public AlexandriaMenuLayoutNotifier(AlexandriaDisplay display, MessageCarrier carrier) {
		super(display, carrier);
	}
}

// Stand-in for the activity framework's notifier of mold displays (io.mitenix.konos.alexandria.activity.displays.notifiers).
package io.mitenix.konos.alexandria.activity.displays.notifiers;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifier;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;

public class AlexandriaMoldNotifier extends AlexandriaDisplayNotifier {

	public AlexandriaMoldNotifier(AlexandriaDisplay display, MessageCarrier carrier) {
		super(display, carrier);
	}
}

// Stand-in for the activity framework's display notifier (io.mitenix.konos.alexandria.activity.displays):
// each call pushes one message to the display's client.
package io.mitenix.konos.alexandria.activity.displays;

import java.util.Collections;
import java.util.Map;

public class AlexandriaDisplayNotifier {
	private final AlexandriaDisplay display;
	private final MessageCarrier carrier;

	public AlexandriaDisplayNotifier(AlexandriaDisplay display, MessageCarrier carrier) {
		this.display = display;
		this.carrier = carrier;
	}

	public void putToDisplay(String message) {
		carrier.notify(display, message, Collections.emptyMap());
	}

	public void putToDisplay(String message, String parameter, Object value) {
		carrier.notify(display, message, Collections.singletonMap(parameter, value));
	}
}

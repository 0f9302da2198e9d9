/*
 * Sends system load metrics to its display through the inherited putToDisplay; render and update
 * both put the metrics object under the parameter name value, differing only in the message name,
 * render or update.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.cesar.box.schemas.SystemLoadMetrics;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifier;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;

public class SystemLoadNotifier extends AlexandriaDisplayNotifier {

	public SystemLoadNotifier(AlexandriaDisplay display, MessageCarrier carrier) {
		super(display, carrier);
	}

	public void render(SystemLoadMetrics value) {
		putToDisplay("render", "value", value);
	}

	public void update(SystemLoadMetrics value) {
		putToDisplay("update", "value", value);
	}

}

/*
 * Carries SystemLoadMetrics to the client: SystemLoadDisplay.init calls render with six hours of
 * data and reload calls update with fifteen minutes, both under "value".
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.cesar.box.schemas.SystemLoadMetrics;
import io.mitenix.konos.server.activity.displays.Display;
import io.mitenix.konos.server.activity.displays.DisplayNotifier;
import io.mitenix.konos.server.activity.displays.MessageCarrier;

public class SystemLoadDisplayNotifier extends DisplayNotifier {

	public SystemLoadDisplayNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}

	public void render(SystemLoadMetrics value) {
		putToDisplay("render", "value", value);
	}

	public void update(SystemLoadMetrics value) {
		putToDisplay("update", "value", value);
	}
}

/*
 * Binds a catalog notifier to a display and message carrier, passing both unchanged to
 * AlexandriaCatalogNotifier and adding no messages of its own.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;
import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaCatalogNotifier;

public class SystemOperationsCatalogNotifier extends AlexandriaCatalogNotifier {

	public SystemOperationsCatalogNotifier(AlexandriaDisplay display, MessageCarrier carrier) {
		super(display, carrier);
	}

}

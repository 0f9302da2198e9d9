/*
 * Catalog notifier that extends the parent catalog notifier and adds no methods, fields or
 * overrides.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;
import io.mitenix.konos.alexandria.activity.displays.notifiers.AlexandriaCatalogNotifier;

public class FeederIssuesCatalogNotifier extends AlexandriaCatalogNotifier {

	/**
	 * Forwards the display and message carrier unchanged to the parent.
	 */
	public FeederIssuesCatalogNotifier(AlexandriaDisplay display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}
}

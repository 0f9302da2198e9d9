// Stand-in for the activity framework's dialog notifier (io.mitenix.konos.alexandria.activity.displays).
package io.mitenix.konos.alexandria.activity.displays;

public class AlexandriaDialogNotifier extends AlexandriaDisplayNotifier {

	public AlexandriaDialogNotifier(AlexandriaDisplay display, MessageCarrier carrier) {
		super(display, carrier);
	}
}

// Stand-in for the activity framework's notifier provider (io.mitenix.konos.alexandria.activity.displays):
// the notifier of a display.
package io.mitenix.konos.alexandria.activity.displays;

public interface AlexandriaDisplayNotifierProvider {
	AlexandriaDisplayNotifier agent(AlexandriaDisplay display, MessageCarrier carrier);
}

/*
 * Sends lists of DeviceTimelineEvent objects to its display through the inherited putToDisplay, as
 * either a render or an update message.
 */
package io.mitenix.cesar.box.displays.notifiers;

import io.mitenix.cesar.box.schemas.DeviceTimelineEvent;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifier;
import io.mitenix.konos.alexandria.activity.displays.MessageCarrier;

import java.util.List;

public class DeviceIssuesTimeLineNotifier extends AlexandriaDisplayNotifier {

	public DeviceIssuesTimeLineNotifier(AlexandriaDisplay display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}

	/**
	 * The list is passed under the key value as given; it is neither copied nor checked for null
	 * here.
	 */
	public void render(List<DeviceTimelineEvent> value) {
		putToDisplay("render", "value", value);
	}

	/**
	 * Differs from render only in the message name; key and payload are the same.
	 */
	public void update(List<DeviceTimelineEvent> value) {
		putToDisplay("update", "value", value);
	}
}

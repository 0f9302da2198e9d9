/*
 * Contract for a component that reacts to a single incoming Event.
 */
package io.mitenix.cesar.box.mounters;

import io.mitenix.alexandria.event.Event;

public interface Mounter {
	void handle(Event event);
}

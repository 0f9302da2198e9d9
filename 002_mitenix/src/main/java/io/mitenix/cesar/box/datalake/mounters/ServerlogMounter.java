/*
 * Holds the box and the incoming event in the same public fields that the other mounters use.
 */
package io.mitenix.cesar.box.datalake.mounters;

import io.mitenix.alexandria.event.Event;
import io.mitenix.cesar.box.CesarBox;

public class ServerlogMounter {
	public CesarBox box;
	public Event message;

	public void execute() {
	}
}

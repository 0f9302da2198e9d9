/*
 * Holds a box and a message for server upgrades, but execute does nothing with them.
 */
package io.mitenix.cesar.box.datalake.mounters;

import io.mitenix.alexandria.inl.Message;
import io.mitenix.cesar.box.CesarBox;

public class ServerupgradeMounter {

	public CesarBox box;
	public Message message;

	public void execute() {
	}
}

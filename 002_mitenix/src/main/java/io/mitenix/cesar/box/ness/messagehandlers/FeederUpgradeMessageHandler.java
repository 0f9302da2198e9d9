/*
 * Holds the box and message fields; its execute method performs no work.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.ness.inl.Message;

public class FeederUpgradeMessageHandler {
	public CesarBox box;
	public Message message;

	public void execute() {

	}
}

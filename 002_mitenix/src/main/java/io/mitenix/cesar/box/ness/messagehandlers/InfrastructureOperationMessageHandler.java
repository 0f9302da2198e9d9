/*
 * Reads an infrastructure operation from the message, asks the imported HandlerFactory for a
 * matching handler and runs it.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.alexandria.message.MessageReader;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.datalake.mounters.HandlerFactory;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.InfrastructureHandler;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.ness.inl.Message;

public class InfrastructureOperationMessageHandler {
	public CesarBox box;
	public Message message;

	public void execute() {
		InfrastructureHandler handler = HandlerFactory.get(this.box, new InfrastructureOperation(new MessageReader(message.toString()).next()));
		// A null handler means none was built, and the operation is skipped.
		if (handler != null) handler.execute();
	}
}

/*
 * Parses the message as an InfrastructureOperation, asks the factory for the matching handler and
 * runs it.
 */
package io.mitenix.cesar.box.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.messagehandlers.infrastructure.InfrastructureHandler;
import io.mitenix.cesar.box.messagehandlers.infrastructure.InfrastructureHandlerFactory;
import io.mitenix.cesar.box.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.ness.inl.Message;

public class InfrastructureOperationMessageHandler {
	public CesarBox box;
	public Message message;
	
	public void execute() {
		InfrastructureHandler handler = InfrastructureHandlerFactory.get(box, message.as(InfrastructureOperation.class));
		// Operations for which the factory returns no handler are dropped without error.
		if (handler == null) return;
		handler.execute();
	}
	
}

package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureHandler;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.konos.alexandria.Inl;
import io.mitenix.ness.inl.Message;

/**
 * Deserializes an InfrastructureOperation and runs its handler.
 */
public class InfrastructureOperationMessageHandler {
	public CesarBox box;
	public Message message;

	public void execute() {
		InfrastructureHandler handler = HandlerFactory.get(this.box, Inl.deserialize(message.toString()).next(InfrastructureOperation.class));
		// A null handler means an unknown operation or a construction failure. The factory has
		// already logged it.
		if (handler != null) handler.execute();
	}
}

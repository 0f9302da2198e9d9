/*
 * Runs one infrastructure operation: box and infrastructureOperation must be set before execute,
 * which asks HandlerFactory for a handler and runs it only when one was built.
 */
package io.mitenix.cesar.box.datalake.mounters;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.InfrastructureHandler;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;

public class InfrastructureOperationMounter  {
	public CesarBox box;
	public InfrastructureOperation infrastructureOperation;

	public void execute() {
		InfrastructureHandler handler = HandlerFactory.get(box, infrastructureOperation);
		if(handler != null) handler.execute();
	}
}

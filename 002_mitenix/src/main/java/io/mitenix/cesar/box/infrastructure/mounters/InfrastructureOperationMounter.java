package io.mitenix.cesar.box.infrastructure.mounters;

import io.mitenix.alexandria.event.Event;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.mounters.Mounter;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;

/**
 * Applies each infrastructure or process operation to the graph through the handler of its
 * operation and object type.
 */
public class InfrastructureOperationMounter implements Mounter {
	private final CesarBox box;

	public InfrastructureOperationMounter(CesarBox box) {
		this.box = box;
	}

	@Override
	public void handle(Event event) {
		io.mitenix.cesar.box.datalake.mounters.InfrastructureOperationMounter mounter = new io.mitenix.cesar.box.datalake.mounters.InfrastructureOperationMounter();
		mounter.box = box;
		mounter.infrastructureOperation = event instanceof InfrastructureOperation ? (InfrastructureOperation) event : new InfrastructureOperation(event);
		mounter.execute();
	}
}

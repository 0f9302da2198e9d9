/*
 * Base for the infrastructure operation handlers. It keeps the box, the box's graph and the
 * operation, and exposes the operation's fields as accessors that subclasses read in execute.
 */
package io.mitenix.cesar.box.datalake.mounters.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.graph.CesarGraph;

import java.util.List;

public abstract class InfrastructureHandler {

	protected CesarBox box;
	protected CesarGraph cesar;
	protected InfrastructureOperation infrastructureOperation;

	public InfrastructureHandler(CesarBox box, InfrastructureOperation operation) {
		this.box = box;
		// The graph is taken from the box once at construction, so the box must be non-null and
		// every subclass works on this graph.
		this.cesar = box.graph();
		this.infrastructureOperation = operation;
	}


	public String operation() {
		return infrastructureOperation.operation();
	}

	public String user() {
		return infrastructureOperation.user();
	}

	public String objectType() {
		return infrastructureOperation.objectType();
	}

	public String objectID() {
		return infrastructureOperation.objectID();
	}

	public List<String> parameters(){
		return infrastructureOperation.parameters();
	}

	public abstract void execute();
}

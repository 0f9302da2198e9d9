/*
 * Base for all infrastructure handlers: it keeps the box, the box's graph and the incoming
 * operation, exposes the operation's fields through accessors, and leaves the actual change to
 * execute in each subclass.
 */
package io.mitenix.cesar.box.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.CesarGraph;

public abstract class InfrastructureHandler {
	protected CesarBox box;
	protected CesarGraph cesar;
	protected InfrastructureOperation infrastructureOperation;

	public InfrastructureHandler(CesarBox box, InfrastructureOperation operation) {
		this.box = box;
		// The graph is fetched once at construction, and subclasses use this cached reference as
		// cesar.
		cesar = box.graph();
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

	public String[] parameters() {
		return infrastructureOperation.parameters();
	}

	/**
	 * Implementations read objectID and parameters and write their changes into the graph.
	 */
	public abstract void execute();
}

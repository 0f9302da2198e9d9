/*
 * Base of the infrastructure operation handlers. The constructor keeps the box, the box's graph as
 * cesar, and the operation; the accessors read straight from the operation, and each subclass does
 * its work in execute.
 */
package io.mitenix.cesar.box.ness.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.CesarGraph;

public abstract class InfrastructureHandler {
	protected InfrastructureOperation infrastructureOperation;
	protected CesarBox box;
	/**
	 * Graph taken once from the box at construction and shared by every subclass for lookups and
	 * saves.
	 */
	protected CesarGraph cesar;

	public InfrastructureHandler(CesarBox box, InfrastructureOperation operation) {
		this.box = box;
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

	public String[] parameters() {
		return infrastructureOperation.parameters();
	}

	public abstract void execute();
}

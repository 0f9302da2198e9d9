/*
 * Holds one infrastructure message: the operation name, the user, the type and ID of the target
 * object, and a parameter array that each handler reads by position. The static message methods
 * build an instance and turn it into text with MessageManager.toInl. The no-argument constructor
 * leaves every field null, and none of the accessors guards against that.
 */
package io.mitenix.cesar.box.messagehandlers.infrastructure;

import io.mitenix.cesar.box.MessageManager;

import java.util.Arrays;

public class InfrastructureOperation {
	private String operation;
	private String user;
	private String objectType;
	private String objectID;
	private String[] parameters;

	public InfrastructureOperation() {
	}

	public InfrastructureOperation(String operation, String user, String objectType, String objectID, String[] parameters) {
		this.operation = operation;
		this.user = user;
		this.objectType = objectType;
		this.objectID = objectID;
		this.parameters = parameters;
	}

	public String operation() {
		return operation;
	}

	public String user() {
		return user;
	}

	public String objectType() {
		return objectType;
	}

	public String objectID() {
		return objectID;
	}

	public String[] parameters() {
		return parameters;
	}

	/**
	 * The object type is the simple name of the object's runtime class in lower case and the ID is
	 * its alias; the type becomes the second half of the factory key.
	 */
	public static String message(String operation, String user, io.mitenix.cesar.graph.Identifiable identifiable, String... parameters) {
		return MessageManager.toInl(new InfrastructureOperation(operation, user, identifiable.getClass().getSimpleName().toLowerCase(), identifiable.alias(), parameters));
	}

	/**
	 * The type string is passed through with its letter case unchanged; the factory lower-cases it
	 * when looking up a handler.
	 */
	public static String message(String operation, String user, String identifiable, String objectId, String... parameters) {
		return MessageManager.toInl(new InfrastructureOperation(operation, user, identifiable, objectId, parameters));
	}

	@Override
	public String toString() {
		return "InfrastructureOperation{" +
				"operation='" + operation + '\'' +
				", user='" + user + '\'' +
				", objectType='" + objectType + '\'' +
				", objectID='" + objectID + '\'' +
				", parameters=" + Arrays.toString(parameters) +
				'}';
	}
}

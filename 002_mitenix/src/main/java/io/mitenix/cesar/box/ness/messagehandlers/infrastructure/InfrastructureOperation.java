/*
 * Value object describing one infrastructure operation: an operation name, the user, the target
 * object's type and id, and free-form string parameters, stamped with its creation instant. The
 * static message helpers build an instance and pass it to MessageManager.toInl, which produces the
 * String they return.
 */
package io.mitenix.cesar.box.ness.messagehandlers.infrastructure;

import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.graph.Datalake;
import io.mitenix.cesar.graph.Identifiable;

import java.time.Instant;
import java.util.Arrays;

public class InfrastructureOperation {

	/**
	 * Set when the object is constructed, including by the no-arg constructor, not when the
	 * operation happened; toString leaves it out.
	 */
	private final Instant ts = Instant.now();
	private String operation;
	private String user;
	private String objectType;
	private String objectID;
	private String[] parameters;

	/**
	 * Leaves every field except ts null.
	 */
	public InfrastructureOperation() {}

	public InfrastructureOperation(String operation, String user, String objectType, String objectID, String[] parameters) {
		this.operation = operation;
		this.user = user;
		this.objectType = objectType;
		this.objectID = objectID;
		this.parameters = parameters;
	}

	public Instant ts() {
		return ts;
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
	 * The object type is the lowercase simple class name of the identifiable, except that a
	 * Datalake is reported under the graph System class name, so it yields "system" rather than
	 * "datalake". The id comes from core$().id().
	 */
	public static String message(String operation, String user, Identifiable identifiable, String... parameters) {
		return MessageManager.toInl(new InfrastructureOperation(operation, user,
				identifiable.getClass().equals(Datalake.class) ? io.mitenix.cesar.graph.System.class.getSimpleName().toLowerCase() : identifiable.getClass().getSimpleName().toLowerCase(),
				identifiable.core$().id(), parameters));
	}

	/**
	 * Type and id are used exactly as given, with no lowercasing.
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

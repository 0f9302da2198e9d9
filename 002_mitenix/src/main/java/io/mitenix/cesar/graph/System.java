/*
 * System adds three things to AbstractSystem: a status that is resolved from the graph by
 * reference, health checks, and a way to rebuild its operation list from consul operation schemas.
 * status(SystemStatus) stores the status id in statusRef. status() reads that id back each time it
 * is called. isStopped and isCompromised combine started(), the age of the resolved status and the
 * configured threshold. processNewOperations parses each signature string with the three private
 * extract helpers.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class System extends io.mitenix.cesar.graph.AbstractSystem {
	private io.mitenix.cesar.graph.SystemStatus status;

	public System(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public io.mitenix.cesar.graph.SystemStatus status() {
		if(statusRef() == null || statusRef().isEmpty()) return null;
		// Each call loads the node again from a clone of the graph core. A null or empty statusRef
		// returns null before any load happens.
		Node node = graph().core$().clone().load(statusRef(), false);
		return node != null ? node.as(io.mitenix.cesar.graph.SystemStatus.class) : null;
	}

	public io.mitenix.cesar.graph.SystemStatus status(Instant ts) {
		return status();
	}

	public System status(io.mitenix.cesar.graph.SystemStatus status) {
		// Reads the id through status.core$(), so a null argument throws NullPointerException.
		this.statusRef = status.core$().id();
		this.status = status;
		return this;
	}

	public boolean isRunningOutOfMemory(Instant ts) {
		return false;
	}

	public boolean isRunningOutOfCpu(Instant ts) {
		return false;
	}

	public boolean isRunningOutOfMemory() {
		return isRunningOutOfMemory(Instant.now());
	}

	public boolean isRunningOutOfCpu() {
		return isRunningOutOfCpu(Instant.now());
	}

	public boolean isStopped() {
		// Stopped when not started, when no status resolves, or when the status age in whole hours
		// is above stoppedTimeThreshold. For example, a status created 5h30m ago counts as 5,
		// which is stopped only if the threshold is below 5.
		return !started() || status() == null || (status() != null && status().created().until(Instant.now(), ChronoUnit.HOURS) > graph().configuration().stoppedTimeThreshold());
	}

	public Deployment currentDeployment() {
		// The last deployment in the list is the current one; an empty list gives null.
		return deploymentList().isEmpty() ? null : deployment(deploymentList().size() - 1);
	}

	public boolean isCompromised() {
		return isRunningOutOfCpu(Instant.now()) || isRunningOutOfMemory(Instant.now()) || isStopped();
	}

	public boolean isCompromised(Instant ts) {
		return isRunningOutOfCpu(ts) || isRunningOutOfMemory(ts) || isStopped();
	}

	public void processNewOperations(List<io.mitenix.consul.schemas.Operation> newOperations) {
		// The predicate matches every operation, so all old ones are cleared and afterwards the
		// list holds only those built from newOperations.
		operations().clear().operation(o -> true);
		for (io.mitenix.consul.schemas.Operation op : newOperations) {
			// For "String greet(String a, int b)" this gives the name greet, the parameters
			// [String a, int b] and the return type String.
			io.mitenix.cesar.graph.Operation operation = operations().create().operation(extractName(op.name()), extractParameters(op.name()), op.description());
			operation.returnType(extractReturnType(op.name()));
		}
	}

	private List<String> extractParameters(String name) {
		// Takes the text between the first '(' and the first ')'. A name missing either one makes
		// substring throw.
		String parameters = name.substring(name.indexOf("(") + 1, name.indexOf(")")).trim();
		return parameters.isEmpty() ? Collections.emptyList() : Arrays.stream(parameters.split(",")).map(String::trim).collect(Collectors.toList());
	}

	private String extractName(String name) {
		String parameters = name.substring(name.indexOf("("), name.indexOf(")") + 1);
		String value = name.replace(parameters, "");
		// Drops the parenthesised part and keeps the word after the last space. With no space,
		// lastIndexOf gives -1 and substring throws.
		return value.substring(value.lastIndexOf(" ")).trim();
	}

	private String extractReturnType(String value) {
		// The return type is everything before the first occurrence of a space followed by the
		// method name.
		return value.substring(0, value.indexOf(" " + extractName(value))).trim();
	}

}

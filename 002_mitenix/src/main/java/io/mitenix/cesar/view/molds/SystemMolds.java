/*
 * UI hooks for system cards, operation forms and deployment parameters. Task hooks build a
 * SystemCommander from the static box's datalake, so box must be assigned before any of them runs.
 * Operation parameters are typed field by field through the saveOpParameter hooks into a per-user,
 * per-operation map. invokeOperation later reads that map, so saves must come before the invoke.
 * Parameter edits are not stored locally. Each edit is committed as a changeparameter message
 * naming the user and the owning System.
 */
package io.mitenix.cesar.view.molds;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.ChangeCommitter;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.commanders.SystemCommander;
import io.mitenix.cesar.box.ness.NessTanks;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.cesar.box.slack.helpers.Query;
import io.mitenix.cesar.graph.AbstractSystem;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.Operation;
import io.mitenix.cesar.graph.System;
import io.mitenix.consul.schemas.SystemStatus;
import io.mitenix.ness.inl.Message;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.StampSaveEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemMolds {
	public static boolean operationsCatalogFilter(Mold.Block.EmbeddedCatalog self, Element projectContainer, Record container, Record target) {
		// Keeps an operation only when it belongs to the container system's operation list.
		return container.a$(System.class).operations().operationList().contains(target.a$(Operation.class));
	}

	public static String operationName(Mold.Block.Title self, Record item) {
		Operation operation = item.a$(Operation.class);
		// Joins the name with the comma-separated parameters. For example, "backup" with ["a","b"]
		// gives "backup a, b", and with no parameters it gives "backup " with a trailing space.
		return operation.name() + " " + String.join(", ", operation.parameters());
	}

	public static void restart(Mold.Block.TaskOperation self, Record item, String user) {
		SystemCommander commander = new SystemCommander(box.datalake(), item.a$(System.class));
		commander.restart();
	}

	public static String statusDescription(Mold.Block.Title self, Record item) {
		return "The system is now ";
	}

	public static void start(Mold.Block.TaskOperation self, Record item, String user) {
		System system = item.a$(System.class);
		// An already started system is left alone. Otherwise start is carried out by issuing a
		// restart.
		if (system.started()) return;
		SystemCommander commander = new SystemCommander(box.datalake(), system);
		commander.restart();
	}

	public static void stop(Mold.Block.TaskOperation self, Record item, String user) {
		SystemCommander commander = new SystemCommander(box.datalake(), item.a$(System.class));
		commander.stop();
	}

	public static void refresh(Mold.Block.TaskOperation self, Record item, String user) {
		System system = item.a$(System.class);
		SystemStatus status = Query.SystemHelper.commander(box.datalake(), system).status();
		// Runs on the caller's thread, unlike the device refresh. A null status is not fed to the
		// tank.
		if (status != null) NessTanks.systemStatus().feed(Message.load(MessageManager.toInl(status)));
	}

	public static void debug(Mold.Block.TaskOperation self, Record item, String user) {
		SystemCommander commander = new SystemCommander(box.datalake(), item.a$(System.class));
		commander.debug();
	}

	public static String statusDescriptionValue(Mold.Block.Title self, Record item) {
		return item.a$(System.class).isStopped() ? "stopped" : "running";
	}

	public static String statusDescriptionValueStyle(Mold.Block.Title self, Record item) {
		// Produces a fixed style with the colour chosen by state, for example "...color:red;" for
		// a stopped system.
		return "margin:0px 2px;font-size: 12pt !important;color:" + (item.a$(System.class).isStopped() ? "red" : "green") + ";";
	}

	public static String status(Mold.Block.Title self, Record item) {
		// Without a status, the empty string leaves the line blank.
		return item.a$(System.class).status() != null ? "Last status was " + Molds.dateTitle(self, item) : "";
	}

	public static String parameter1(Mold.Block.Title self, Record item) {
		List<String> parameters = item.a$(Operation.class).parameters();
		// Each parameterN hook returns an empty string when the list is too short, so get never
		// goes past the end.
		if (parameters.isEmpty()) return "";
		return parameters.get(0);
	}

	public static String parameter2(Mold.Block.Title self, Record item) {
		List<String> parameters = item.a$(Operation.class).parameters();
		if (parameters.size() < 2) return "";
		return parameters.get(1);
	}

	public static String parameter3(Mold.Block.Title self, Record item) {
		List<String> parameters = item.a$(Operation.class).parameters();
		if (parameters.size() < 3) return "";
		return parameters.get(2);
	}

	public static String existsParameter1(Mold.Block.Title self, Record item) {
		// The existsParameterN hooks hide the input for a position the operation does not have,
		// using the same size thresholds as parameterN.
		return item.a$(Operation.class).parameters().isEmpty() ? "display:none" : "";
	}

	public static String existsParameter2(Mold.Block.Title self, Record item) {
		return item.a$(Operation.class).parameters().size() < 2 ? "display:none" : "";
	}

	public static String existsParameter3(Mold.Block.Title self, Record item) {
		return item.a$(Operation.class).parameters().size() < 3 ? "display:none" : "";
	}

	public static StampSaveEvent.Refresh saveOpParameter1(Mold.Block.Title self, Record item, String value, String user) {
		// Creates the user's map and the operation's schema on first use. Later saves reuse them
		// and overwrite only parameter1, keeping any values already saved for the other positions.
		operations.computeIfAbsent(user, k -> new HashMap<>());
		Map<Operation, OperationSchema> operationMap = operations.get(user);
		operationMap.computeIfAbsent(item.a$(Operation.class), k -> new OperationSchema());
		OperationSchema schema = operationMap.get(item.a$(Operation.class));
		schema.parameter1 = value;
		return StampSaveEvent.Refresh.None;
	}

	public static StampSaveEvent.Refresh saveOpParameter2(Mold.Block.Title self, Record item, String value, String user) {
		operations.computeIfAbsent(user, k -> new HashMap<>());
		Map<Operation, OperationSchema> operationMap = operations.get(user);
		operationMap.computeIfAbsent(item.a$(Operation.class), k -> new OperationSchema());
		OperationSchema schema = operationMap.get(item.a$(Operation.class));
		schema.parameter2 = value;
		return StampSaveEvent.Refresh.None;
	}

	public static StampSaveEvent.Refresh saveOpParameter3(Mold.Block.Title self, Record item, String value, String user) {
		operations.computeIfAbsent(user, k -> new HashMap<>());
		Map<Operation, OperationSchema> operationMap = operations.get(user);
		operationMap.computeIfAbsent(item.a$(Operation.class), k -> new OperationSchema());
		OperationSchema schema = operationMap.get(item.a$(Operation.class));
		schema.parameter3 = value;
		return StampSaveEvent.Refresh.None;
	}

	public static void invokeOperation(Mold.Block.TaskOperation self, Record item, String user) {
		// Does nothing when this user has saved no parameter for this operation. Positions never
		// saved are passed as null.
		Map<Operation, OperationSchema> map = operations.get(user);
		if (map == null) return;
		Operation operation = item.a$(Operation.class);
		OperationSchema schema = map.get(operation);
		if (schema == null) return;
		operation.invoke(schema.parameter1, schema.parameter2, schema.parameter3);
	}

	public static StampSaveEvent.Refresh saveParameter(Mold.Block.Title self, Record item, String value, String user) {
		AbstractSystem.Deployment.Parameter parameter = item.a$(AbstractSystem.Deployment.Parameter.class);
		// The parameter's owner, viewed as a System, is the target of the change. Returning None
		// asks for no refresh after the save.
		ChangeCommitter.commit(InfrastructureOperation.message("changeparameter", user, (Identifiable) parameter.core$().ownerAs(System.class), parameter.name(), value));
		return StampSaveEvent.Refresh.None;
	}

	/**
	 * Shared with DeviceMolds.refresh. Every commander hook here dereferences box, so it must be
	 * non-null before they run.
	 */
	public static CesarBox box;
	/**
	 * Keyed by user name, then by operation. No method in this class removes entries, so saved
	 * values last for the life of the class.
	 */
	private static Map<String, Map<Operation, OperationSchema>> operations = Collections.synchronizedMap(new HashMap<>());

	public static String parameterName(Mold.Block.Title self, Record item) {
		return item.a$(AbstractSystem.Deployment.Parameter.class).name();
	}

	public static String parameterValue(Mold.Block.Title self, Record item) {
		return item.a$(AbstractSystem.Deployment.Parameter.class).value();
	}

	public static boolean parametersCatalogFilter(Mold.Block.EmbeddedCatalog self, Element elementContainer, Record recordContainer, Record item) {
		List<AbstractSystem.Deployment> deployments = recordContainer.a$(System.class).deploymentList();
		// Shows only parameters owned by the last deployment in the system's list. No parameters
		// are shown when the list is empty.
		return !deployments.isEmpty() && deployments.get(deployments.size() - 1).equals(item.core$().ownerAs(AbstractSystem.Deployment.class));
	}

	/**
	 * Holds up to three typed values for one user's pending invocation of an operation. Each value
	 * stays null until its save hook runs.
	 */
	private static class OperationSchema {
		String parameter1;
		String parameter2;
		String parameter3;
	}
}

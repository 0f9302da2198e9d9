/*
 * Renders one operation as an editable call of the form "name (p1, p2, p3)", with up to three
 * parameter fields and an invoke action. Each field's onChange stores the typed value in a static
 * map keyed first by session id and then by operation. InvokeOperation later reads that entry back
 * and calls operation.invoke with the three stored values. The comma stamps and the later
 * parameter stamps are hidden by style when the operation declares fewer parameters.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Operation;
import io.mitenix.konos.alexandria.activity.model.mold.Stamp;
import io.mitenix.konos.alexandria.activity.model.mold.stamps.operations.TaskOperation;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SystemOperationMold extends AbstractSystemOperationMold {

	/**
	 * The outer map is concurrent and the inner per-session maps are plain HashMaps. Entries are
	 * created on the first edit, and nothing in this class removes them.
	 */
	private static Map<String, Map<Operation, OperationSchema>> operations = new ConcurrentHashMap<>();

	public SystemOperationMold(CesarBox box) {
		super(box);
	}

	public static class Stamps {
		public static class Name {
			public static String value(CesarBox box, Operation operation, ActivitySession session) {
				// The operation name is followed by its parameter strings joined with ", ". For
				// example, name "restart" with parameters [level, force] gives "restart level,
				// force".
				return operation.name() + " " + String.join(", ", operation.parameters());
			}
		}

		public static class POpen {
			public static String value(CesarBox box, Operation operation, ActivitySession session) {
				return " (";
			}
		}

		public static class Parameter1 {

			public static String value(CesarBox box, Operation operation, ActivitySession session) {
				// Parameter1 yields null when there are no parameters, whereas Parameter2 and
				// Parameter3 yield an empty string. It has no style method, so it is never hidden.
				return operation.parameters().isEmpty() ? null : operation.parameters().get(0);
			}


			public static Stamp.Editable.Refresh onChange(CesarBox box, Operation operation, String value, ActivitySession session) {
				// The two computeIfAbsent calls create the session map and the schema on the first
				// edit. Later edits overwrite only this field and keep the other two, and the
				// operation key relies on Operation's equals and hashCode.
				operations.computeIfAbsent(session.id(), k -> new HashMap<>());
				Map<Operation, OperationSchema> operationMap = operations.get(session.id());
				operationMap.computeIfAbsent(operation, k -> new OperationSchema());
				OperationSchema schema = operationMap.get(operation);
				schema.parameter1 = value;

				// Storing the value does not redraw anything; it is only read when the operation
				// is invoked.
				return Stamp.Editable.Refresh.None;
			}
		}

		public static class Coma1 {

			public static String value(CesarBox box, Operation operation, ActivitySession session) {
				return ",&nbsp;";
			}

			public static String style(CesarBox box, Operation operation, ActivitySession session) {
				// This comma sits before the second field and is hidden together with Parameter2
				// when fewer than two parameters exist.
				return operation.parameters().size() < 2 ? "display:none" : "";
			}
		}

		public static class Parameter2 {


			public static String value(CesarBox box, Operation operation, ActivitySession session) {
				List<String> parameters = operation.parameters();
				if (parameters.size() < 2)
					return "";
				return parameters.get(1);
			}

			public static Stamp.Editable.Refresh onChange(CesarBox box, Operation operation, String value, ActivitySession session) {

				operations.computeIfAbsent(session.id(), k -> new HashMap<>());
				Map<Operation, OperationSchema> operationMap = operations.get(session.id());
				operationMap.computeIfAbsent(operation, k -> new OperationSchema());
				OperationSchema schema = operationMap.get(operation);
				schema.parameter2 = value;
				return Stamp.Editable.Refresh.None;

			}

			public static String style(CesarBox box, Operation operation, ActivitySession session) {
				return operation.parameters().size() < 2 ? "display:none" : "";

			}

		}

		public static class Coma2 {

			public static String value(CesarBox box, Operation operation, ActivitySession session) {
				return ",&nbsp;";
			}

			public static String style(CesarBox box, Operation operation, ActivitySession session) {
				// Parameter3 reuses this style, so the second comma and the third field hide
				// together when fewer than three parameters exist.
				return operation.parameters().size() < 3 ? "display:none" : "";
			}
		}

		public static class Parameter3 {

			public static String value(CesarBox box, Operation operation, ActivitySession session) {
				List<String> parameters = operation.parameters();
				if (parameters.size() < 3)
					return "";
				return parameters.get(2);

			}

			public static Stamp.Editable.Refresh onChange(CesarBox box, Operation operation, String value, ActivitySession session) {
				operations.computeIfAbsent(session.id(), k -> new HashMap<>());
				Map<Operation, OperationSchema> operationMap = operations.get(session.id());
				operationMap.computeIfAbsent(operation, k -> new OperationSchema());
				OperationSchema schema = operationMap.get(operation);
				schema.parameter3 = value;
				return Stamp.Editable.Refresh.None;
			}

			public static String style(CesarBox box, Operation operation, ActivitySession session) {
				return Coma2.style(box, operation, session);
			}
		}

		public static class PClose {

			public static String value(CesarBox box, Operation operation, ActivitySession session) {
				return ")";
			}
		}

		public static class InvokeOperation {
			public static TaskOperation.Refresh execute(CesarBox box, Operation operation, String selfId, ActivitySession session) {
				// Parameters never edited in this session are passed as null.
				OperationSchema schema = operations.getOrDefault(session.id(), new HashMap<>()).getOrDefault(operation, new OperationSchema());
				// The text first shown in a field is not sent; only values stored by onChange are
				// used. getOrDefault does not insert the defaults, and all three values are passed
				// even when the operation declares fewer parameters.
				operation.invoke(schema.parameter1, schema.parameter2, schema.parameter3);
				// Item makes the invoked operation's item refresh after the call.
				return TaskOperation.Refresh.Item;
			}

			public static String drawingColor(CesarBox box, Operation object, ActivitySession session) {
				return null;
			}
		}

	}


	/**
	 * Holds the last values typed into the three fields, one schema for each session and operation
	 * pair.
	 */
	private static class OperationSchema {
		String parameter1;
		String parameter2;
		String parameter3;
	}
}

/*
 * Lists a system's operations for the catalog through the Sumus display helper, over the graph's
 * Operation entities. When the scope targets a System that has no operations yet, a background
 * thread asks the system for them through a SystemCommander over the datalake. That thread merges
 * the answer into the system and saves it. The listing itself returns without waiting.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.commanders.SystemCommander;
import io.mitenix.cesar.graph.System;
import io.mitenix.consul.schemas.Operation;
import io.mitenix.konos.alexandria.activity.model.catalog.Scope;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.konos.datalake.Ness;
import io.mitenix.sumus.box.SumusDisplayHelper;

import java.util.List;

public class SystemOperationsCatalog extends AbstractSystemOperationsCatalog {

	public SystemOperationsCatalog(CesarBox box) {
		super(box);
	}

	public static class Source {
		public static List<io.mitenix.cesar.graph.Operation> operationList(CesarBox box, Scope scope, String condition, ActivitySession session) {
			// No operations known yet: fetch them from the system in the background
			if (scope.target() instanceof System && ((System) scope.target()).operations().operationList().isEmpty())
				new Thread(() -> reloadOperations(box.datalake(), (System) scope.target())).start();
			// This returns at once, so a first call may show an empty list. Every call made while
			// the list is still empty starts another fetch thread.
			return SumusDisplayHelper.entities(SumusDisplayHelper.sumusBox(box), io.mitenix.cesar.graph.Operation.class, scope, condition, session);
		}

		public static io.mitenix.cesar.graph.Operation operation(CesarBox box, String id, ActivitySession session) {
			// The operation is loaded straight from the graph by node id, whatever the catalog
			// scope.
			return box.graph().core$().load(id).as(io.mitenix.cesar.graph.Operation.class);
		}

		public static String operationId(CesarBox box, io.mitenix.cesar.graph.Operation operation) {
			return operation.core$().id();
		}

		public static String operationName(CesarBox box, io.mitenix.cesar.graph.Operation operation) {
			return operation.name$();
		}
	}

	private static void reloadOperations(Ness datalake, System system) {
		List<Operation> operations = new SystemCommander(datalake, system).operations();
		// A null answer from the commander leaves the system unchanged. New operations are
		// processed before save$, so the saved state includes them.
		if (operations != null) {
			system.processNewOperations(operations);
			system.save$();
		}
	}

	public static class Arrangements {
	}

	public static class Toolbar {
	}

	public static class Events {
	}
}

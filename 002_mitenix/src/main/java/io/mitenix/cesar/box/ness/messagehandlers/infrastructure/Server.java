/*
 * Handlers for the add, rename and remove operations on servers, each built from the box and an
 * InfrastructureOperation and run through execute. They read the target id and string parameters
 * from the operation and change the cesar graph. Remove deletes the issue reports aimed at the
 * server and the server's status records in every fifteen-minute stash of the namespace, then
 * deletes the server node.
 */
package io.mitenix.cesar.box.ness.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.AbstractServer;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.ServerStatus;
import io.mitenix.konos.alexandria.activity.model.TimeRange;
import io.mitenix.konos.alexandria.activity.model.TimeScale;
import io.mitenix.sumus.SumusStore;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.tara.magritte.Graph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Server {

	public static class Add extends InfrastructureHandler {
		public Add(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			// parameters()[0] and parameters()[1] must both be present. The node is created at
			// "infrastructure/servers/<id>" with the id as its name and Medium performance; id
			// "s1" gives "infrastructure/servers/s1".
			io.mitenix.cesar.graph.Server server = cesar.<io.mitenix.cesar.graph.Server>create("infrastructure/servers/" + objectID(), objectID()).server(objectID(), parameters()[0], parameters()[1], AbstractServer.Performance.Medium);
			// The consul is attached before save$, so the server and its consul are saved
			// together.
			server.create().serverConsul("1.0.0");
			server.save$();
		}
	}

	public static class Rename extends InfrastructureHandler {
		public Rename(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Server server = cesar.server(objectID());
			// parameters()[0] is the new label.
			server.label(parameters()[0]);
			server.save$();
		}
	}

	public static class Remove extends InfrastructureHandler {
		public Remove(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}
		@Override
		public void execute() {
			// Issues and metrics are cleared before node.delete, because both steps match records
			// against the server view of this node.
			Node node = cesar.core$().load(objectID());
			removeIssues(node.as(io.mitenix.cesar.graph.Server.class));
			removeSumusMetrics(node.as(io.mitenix.cesar.graph.Server.class));
			node.delete();
		}

		private void removeSumusMetrics(io.mitenix.cesar.graph.Server server) {
			SumusStore store = (SumusStore) box.graph().core$().store();
			// The range spans the earliest to the latest instant stored for the default graph's
			// namespace.
			Instant minInstantForNameSpace = store.minInstantForNameSpace(box.graph().default$().name$());
			Instant maxInstantForNameSpace = store.maxInstantForNameSpace(box.graph().default$().name$());
			TimeRange range = new TimeRange(minInstantForNameSpace, maxInstantForNameSpace, TimeScale.FifteenMinutes);
			// Each fifteen-minute instant has its own ServerStatus stash. It is loaded into a
			// fresh clone of the graph, the matching records are deleted there, and the stash is
			// saved back.
			range.allInstants().forEach(i -> {
				Graph clone = box.graph().core$().clone();
				String stash = PathBuilder.temporalRecordPath(box.graph().default$(), ServerStatus.class, TimeScale.FifteenMinutes, i);
				// Writing is switched off only while the stash loads, and switched back on before
				// clone.save writes the stash.
				store.allowWriting(false);
				clone.loadStashes(stash);
				// The copy lets delete$ run without altering the list being streamed. A server's
				// records are named after it.
				new ArrayList<>(clone.as(CesarGraph.class).serverStatusList()).stream()
						.filter(d -> d.name$().equals(server.name$()))
						.forEach(Layer::delete$);
				store.allowWriting(true);
				// The stash is saved even when no record matched.
				clone.save(stash);
			});
		}

		private void removeIssues(io.mitenix.cesar.graph.Server server) {
			CesarGraph graph = box.graph();
			// The matches are collected into a list first, so delete$ does not change the issue
			// list while it is being streamed.
			List<IssueReport> reports = graph.issueTracker().issueReportList().stream().filter(issueReport -> issueReport.target().equals(server)).collect(Collectors.toList());
			reports.forEach(Layer::delete$);
		}
	}

}

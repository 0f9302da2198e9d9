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

public class Feeder {
	public static class Add extends InfrastructureHandler {
		public Add(CesarBox box, InfrastructureOperation infrastructureOperation) {
			super(box, infrastructureOperation);
		}

		@Override
		public void execute() {
			// Stored under "infrastructure/feeders/<objectID>". objectID and parameters 0 and 1
			// are passed to feeder() with Low performance, and it starts with server consul
			// "1.0.0".
			io.mitenix.cesar.graph.Feeder feeder = cesar.create("infrastructure/feeders/" + objectID(), objectID()).feeder(objectID(), parameters()[0], parameters()[1], AbstractServer.Performance.Low);
			feeder.create().serverConsul("1.0.0");
			feeder.save$();
		}
	}

	public static class Remove extends InfrastructureHandler {
		public Remove(CesarBox box, InfrastructureOperation infrastructureOperation) {
			super(box, infrastructureOperation);
		}

		@Override
		public void execute() {
			// The node is viewed as a Server. Its issue reports are removed, then its metrics,
			// then the node itself.
			Node node = cesar.core$().load(objectID());
			removeIssues(node.as(io.mitenix.cesar.graph.Server.class));
			removeSumusMetrics(node.as(io.mitenix.cesar.graph.Server.class));
			node.delete();
		}

		/**
		 * Walks each fifteen-minute ServerStatus stash between the namespace's earliest and latest
		 * instants in a fresh clone. Writing is off while loading and deleting and back on for the
		 * save.
		 */
		private void removeSumusMetrics(io.mitenix.cesar.graph.Server server) {
			SumusStore store = (SumusStore) box.graph().core$().store();
			Instant minInstantForNameSpace = store.minInstantForNameSpace(box.graph().default$().name$());
			Instant maxInstantForNameSpace = store.maxInstantForNameSpace(box.graph().default$().name$());
			TimeRange range = new TimeRange(minInstantForNameSpace, maxInstantForNameSpace, TimeScale.FifteenMinutes);
			range.allInstants().forEach(i -> {
				Graph clone = box.graph().core$().clone();
				String stash = PathBuilder.temporalRecordPath(box.graph().default$(), ServerStatus.class, TimeScale.FifteenMinutes, i);
				store.allowWriting(false);
				clone.loadStashes(stash);
				// Records with no device, or whose device equals this server, are deleted from a
				// copied list.
				new ArrayList<>(((CesarGraph) clone.as(CesarGraph.class)).deviceStatusList()).stream().filter(d -> d.device() == null || d.device().equals(server)).forEach(Layer::delete$);
				store.allowWriting(true);
				clone.save(stash);
			});
		}

		private void removeIssues(io.mitenix.cesar.graph.Server server) {
			CesarGraph graph = box.graph();
			// Collected before deleting, so the tracker's list is not changed while it is
			// streamed.
			List<IssueReport> reports = graph.issueTracker().issueReportList().stream()
					.filter(issueReport -> issueReport.target().equals(server)).collect(Collectors.toList());
			reports.forEach(Layer::delete$);
		}
	}

	public static class Rename extends InfrastructureHandler {
		public Rename(CesarBox box, InfrastructureOperation infrastructureOperation) {
			super(box, infrastructureOperation);
		}

		@Override
		public void execute() {
			// parameters()[0] becomes the label.
			io.mitenix.cesar.graph.Feeder feeder = cesar.feeder(objectID());
			feeder.label(parameters()[0]);
			feeder.save$();
		}
	}

}

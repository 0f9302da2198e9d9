/*
 * Applies feeder operations to the graph, each handler reading the object ID and parameters of its
 * infrastructure operation. Add creates a feeder node under "infrastructure/feeders/" named by
 * that ID, with a consul, and saves it. Remove first deletes every issue report that targets the
 * feeder, then the node. Rename sets the feeder's label from the first parameter and saves it.
 */
package io.mitenix.cesar.box.datalake.mounters.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.graph.AbstractServer;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.List;
import java.util.stream.Collectors;

public class FeederHandler {
	public static class Add extends InfrastructureHandler {
		public Add(CesarBox box, InfrastructureOperation infrastructureOperation) {
			super(box, infrastructureOperation);
		}

		@Override
		public void execute() {
			// Expects at least two parameters, passed in order after the ID, and a new feeder
			// always starts with low performance.
			Feeder feeder = cesar.create("infrastructure/feeders/" + objectID(), objectID()).feeder(objectID(), parameters().get(0), parameters().get(1), AbstractServer.Performance.Low);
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
			// Its issue reports are removed, then the node itself.
			Node node = cesar.core$().load(objectID());
			removeIssues(node.as(Feeder.class));
			node.delete();
		}

		private void removeIssues(Feeder feeder) {
			CesarGraph graph = box.graph();
			// The matching reports are gathered into a list before any is deleted, so that
			// deleting never alters the report list while it is being streamed.
			List<IssueReport> reports = graph.issueTracker().issueReportList().stream()
					.filter(issueReport -> feeder.equals(issueReport.target())).collect(Collectors.toList());
			reports.forEach(Layer::delete$);
		}
	}

	public static class Rename extends InfrastructureHandler {
		public Rename(CesarBox box, InfrastructureOperation infrastructureOperation) {
			super(box, infrastructureOperation);
		}

		@Override
		public void execute() {
			// Parameter 0 becomes the label.
			Feeder feeder = cesar.feeder(objectID());
			feeder.label(parameters().get(0));
			feeder.save$();
		}
	}

}

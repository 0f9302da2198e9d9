/*
 * Creates, deletes and relabels project nodes in the Cesar graph, each keyed by objectID(), with
 * Rename taking the new label from the first parameter.
 */
package io.mitenix.cesar.box.datalake.mounters.projects;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.InfrastructureHandler;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.graph.Project;

public class ProjectHandler {

	public static class Add extends InfrastructureHandler {

		public Add(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			// The project is stored under "projects/" plus its id; for id "alpha" that is
			// "projects/alpha", with "alpha" also as node and project name.
			cesar.create("projects/"+objectID(), objectID()).project(objectID()).save$();
		}
	}

	public static class Remove extends InfrastructureHandler {

		public Remove(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			// Deletes through delete$ with no save$, unlike Add and Rename.
			cesar.project(objectID()).delete$();
		}
	}

	public static class Rename extends InfrastructureHandler {

		public Rename(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			Project project = cesar.project(objectID());

			project.label(parameters().get(0));

			project.save$();
		}
	}
}

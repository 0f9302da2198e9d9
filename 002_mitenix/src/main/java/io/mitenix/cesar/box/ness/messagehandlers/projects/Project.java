/*
 * Handlers for adding, relabelling and deleting projects in the cesar graph. Each is identified by
 * the operation's object id, and rename takes the new label from the first parameter.
 */
package io.mitenix.cesar.box.ness.messagehandlers.projects;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureHandler;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureOperation;

public class Project {

    public static class Add extends InfrastructureHandler {
        public Add(CesarBox box, InfrastructureOperation operation) {
            super(box, operation);
        }

        @Override
        public void execute() {
            // The node lives at "projects/<id>", and the id doubles as its name and project id; id
            // "p1" gives "projects/p1".
            cesar.<io.mitenix.cesar.graph.Project>create("projects/" + objectID(), objectID()).project(objectID()).save$();
        }

    }

    public static class Rename extends InfrastructureHandler {
        public Rename(CesarBox box, InfrastructureOperation operation) {
            super(box, operation);
        }

        @Override
        public void execute() {
            io.mitenix.cesar.graph.Project project = cesar.project(objectID());
            // parameters()[0] is the new label.
            project.label(parameters()[0]);
            project.save$();
        }
    }

    public static class Remove extends InfrastructureHandler {
        public Remove(CesarBox box, InfrastructureOperation operation) {
            super(box, operation);
        }

        @Override
        public void execute() {
            cesar.project(objectID()).delete$();
        }
    }
}

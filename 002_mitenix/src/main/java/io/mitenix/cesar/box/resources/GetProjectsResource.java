/*
 * Returns projects: each execute call creates a GetProjectsAction, sets its box, runs it and
 * writes the List<ProjectSchema> result through the manager.
 */
package io.mitenix.cesar.box.resources;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetProjectsAction;
import io.mitenix.cesar.box.schemas.ProjectSchema;
import io.mitenix.konos.alexandria.exceptions.BadRequest;
import io.mitenix.konos.alexandria.rest.Resource;
import io.mitenix.konos.alexandria.rest.spark.SparkManager;

import java.util.List;

public class GetProjectsResource implements Resource {

	private final CesarBox box;
    private final SparkManager manager;

    public GetProjectsResource(CesarBox box, SparkManager manager) {
        this.box = box;
        this.manager = manager;
    }

    public void execute() throws BadRequest {
        

        // Order matters here: fill must set the box before execute, and write only receives the
        // value execute returns.
        write(fill(new GetProjectsAction()).execute());
    }

    private GetProjectsAction fill(GetProjectsAction action) {
        action.box = box;
        return action;
    }

    private void write(List<ProjectSchema> object) {
        manager.write(object);
    }

}

/*
 * Lists the systems of one project: execute builds a GetSystemsAction, fill sets the box and the
 * "project" path parameter, and the returned List<SystemSchema> is written through the manager.
 */
package io.mitenix.cesar.box.resources;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetSystemsAction;
import io.mitenix.cesar.box.schemas.SystemSchema;
import io.mitenix.konos.alexandria.exceptions.BadRequest;
import io.mitenix.konos.alexandria.rest.Resource;
import io.mitenix.konos.alexandria.rest.spark.SparkManager;

import java.util.List;

public class GetSystemsResource implements Resource {

	private final CesarBox box;
    private final SparkManager manager;

    public GetSystemsResource(CesarBox box, SparkManager manager) {
        this.box = box;
        this.manager = manager;
    }

    public void execute() throws BadRequest {
        

        write(fill(new GetSystemsAction()).execute());
    }

    private GetSystemsAction fill(GetSystemsAction action) {
        action.box = box;
        // Only the project is taken from the request; unlike the single-system resource, no system
        // name is read.
        action.project = this.manager.fromPath("project", String.class);
        return action;
    }

    private void write(List<SystemSchema> object) {
        manager.write(object);
    }

}

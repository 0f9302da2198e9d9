/*
 * Serves one system of a project: fill copies the box plus the "project" and "system" path
 * parameters into a new GetSystemAction, execute runs it, and its SystemSchema is written through
 * the manager.
 */
package io.mitenix.cesar.box.resources;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetSystemAction;
import io.mitenix.cesar.box.schemas.SystemSchema;
import io.mitenix.konos.alexandria.exceptions.BadRequest;
import io.mitenix.konos.alexandria.rest.Resource;
import io.mitenix.konos.alexandria.rest.spark.SparkManager;

public class GetSystemResource implements Resource {

	private final CesarBox box;
    private final SparkManager manager;

    public GetSystemResource(CesarBox box, SparkManager manager) {
        this.box = box;
        this.manager = manager;
    }

    public void execute() throws BadRequest {
        

        write(fill(new GetSystemAction()).execute());
    }

    private GetSystemAction fill(GetSystemAction action) {
        action.box = box;
        action.project = this.manager.fromPath("project", String.class);
        // Both values are read from the path as Strings and passed unchanged to the action.
        action.system = this.manager.fromPath("system", String.class);
        return action;
    }

    private void write(SystemSchema object) {
        manager.write(object);
    }

}

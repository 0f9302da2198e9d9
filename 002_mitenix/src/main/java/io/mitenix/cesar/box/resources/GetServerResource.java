/*
 * Serves one server: execute fills a new GetServerAction with the box and the "server" path
 * parameter, runs it, and writes its ServerSchema through the manager.
 */
package io.mitenix.cesar.box.resources;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetServerAction;
import io.mitenix.cesar.box.schemas.ServerSchema;
import io.mitenix.konos.alexandria.exceptions.BadRequest;
import io.mitenix.konos.alexandria.rest.Resource;
import io.mitenix.konos.alexandria.rest.spark.SparkManager;

public class GetServerResource implements Resource {

	private final CesarBox box;
    private final SparkManager manager;

    public GetServerResource(CesarBox box, SparkManager manager) {
        this.box = box;
        this.manager = manager;
    }

    public void execute() throws BadRequest {
        

        write(fill(new GetServerAction()).execute());
    }

    private GetServerAction fill(GetServerAction action) {
        action.box = box;
        // The path value is read as a String and passed to the action without any check here.
        action.server = this.manager.fromPath("server", String.class);
        return action;
    }

    private void write(ServerSchema object) {
        manager.write(object);
    }

}

/*
 * Lists servers: execute creates a GetServersAction, sets its box, runs it and writes the returned
 * List<ServerSchema> via the manager, with no request input read.
 */
package io.mitenix.cesar.box.resources;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetServersAction;
import io.mitenix.cesar.box.schemas.ServerSchema;
import io.mitenix.konos.alexandria.exceptions.BadRequest;
import io.mitenix.konos.alexandria.rest.Resource;
import io.mitenix.konos.alexandria.rest.spark.SparkManager;

import java.util.List;

public class GetServersResource implements Resource {

	private final CesarBox box;
    private final SparkManager manager;

    public GetServersResource(CesarBox box, SparkManager manager) {
        this.box = box;
        this.manager = manager;
    }

    public void execute() throws BadRequest {
        

        // A new action is built on every call, so no action state carries between requests; only
        // the box and manager are shared.
        write(fill(new GetServersAction()).execute());
    }

    private GetServersAction fill(GetServersAction action) {
        action.box = box;
        return action;
    }

    private void write(List<ServerSchema> object) {
        manager.write(object);
    }

}

/*
 * Lists devices: execute builds a new GetDevicesAction per call, gives it only the box, runs it,
 * and passes the resulting list of strings to the manager to write.
 */
package io.mitenix.cesar.box.resources;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetDevicesAction;
import io.mitenix.konos.alexandria.exceptions.BadRequest;
import io.mitenix.konos.alexandria.rest.Resource;
import io.mitenix.konos.alexandria.rest.spark.SparkManager;

import java.util.List;

public class GetDevicesResource implements Resource {

	private final CesarBox box;
    private final SparkManager manager;

    public GetDevicesResource(CesarBox box, SparkManager manager) {
        this.box = box;
        this.manager = manager;
    }

    public void execute() throws BadRequest {
        

        write(fill(new GetDevicesAction()).execute());
    }

    private GetDevicesAction fill(GetDevicesAction action) {
        // No request parameters are read; the action gets nothing but the box.
        action.box = box;
        return action;
    }

    private void write(List<String> object) {
        manager.write(object);
    }

}

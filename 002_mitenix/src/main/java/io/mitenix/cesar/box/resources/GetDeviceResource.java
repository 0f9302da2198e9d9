/*
 * Serves a single device's status: execute creates a fresh GetDeviceAction, fill copies the shared
 * box and the "device" path parameter into its fields, then the action's DeviceStatus result is
 * handed to the manager for writing.
 */
package io.mitenix.cesar.box.resources;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetDeviceAction;
import io.mitenix.cesar.box.schemas.DeviceStatus;
import io.mitenix.konos.alexandria.exceptions.BadRequest;
import io.mitenix.konos.alexandria.rest.Resource;
import io.mitenix.konos.alexandria.rest.spark.SparkManager;

public class GetDeviceResource implements Resource {

	private final CesarBox box;
    private final SparkManager manager;

    public GetDeviceResource(CesarBox box, SparkManager manager) {
        this.box = box;
        this.manager = manager;
    }

    public void execute() throws BadRequest {
        

        write(fill(new GetDeviceAction()).execute());
    }

    private GetDeviceAction fill(GetDeviceAction action) {
        action.box = box;
        // The device name comes from the request path, so the action must be filled before execute
        // runs.
        action.device = this.manager.fromPath("device", String.class);
        return action;
    }

    private void write(DeviceStatus object) {
        manager.write(object);
    }

}

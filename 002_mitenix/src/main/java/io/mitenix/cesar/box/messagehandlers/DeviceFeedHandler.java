/*
 * Base class for the device handlers, giving them a lookup that finds a device by alias and
 * registers it first when it is unknown.
 */
package io.mitenix.cesar.box.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Unit;

abstract class DeviceFeedHandler {

	Device findDevice(CesarBox box, String name) {
		CesarGraph cesar = box.graph();
		Unit device = cesar.infrastructure().unitList(u -> u instanceof Device).stream().filter(unit -> unit.alias().equals(name)).findFirst().orElse(null);
    	if ( device == null ) {
    		// Adds a device under this alias with a single "no_name" argument, then recurses so
    		// that the unit just added is found and returned.
    		new io.mitenix.cesar.box.messagehandlers.infrastructure.Device.Add(box, new InfrastructureOperation("add", "cesar", "device", name, new String[] { "no_name" })).execute();
			device = findDevice(box, name);
		}
    	// The cast holds because the unit list was filtered to Device instances.
    	return (Device)device;
	}

}

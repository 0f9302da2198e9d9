package io.mitenix.cesar.box.commanders;

import io.mitenix.alexandria.nessaccessor.NessAccessor;
import io.mitenix.cesar.box.accessors.DeviceAccessor;
import io.mitenix.cesar.graph.Device;

/**
 * Commands one device: the device accessor on the datahub connection, which speaks on the topic
 * "<consul topic>.<device>" (the box's consulTopic()).
 */
public class DeviceCommander extends DeviceAccessor {

	public DeviceCommander(NessAccessor datalake, Device device, String consulServiceTopic) {
		super(datalake.connector(), device);
	}
}

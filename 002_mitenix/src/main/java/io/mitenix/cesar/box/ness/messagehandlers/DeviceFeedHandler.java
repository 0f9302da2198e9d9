/*
 * Base for the device message handlers, supplying a lookup that returns the first Device asset
 * whose name equals the given id, or null.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Asset;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Device;

abstract class DeviceFeedHandler {
	Device findDevice(CesarBox box, String name) {
		CesarGraph cesar = box.graph();
		Asset device = cesar.assetList((u) -> u instanceof Device).filter(unit -> unit.name$().equals(name)).findFirst().orElse(null);
		return (Device) device;
	}
}

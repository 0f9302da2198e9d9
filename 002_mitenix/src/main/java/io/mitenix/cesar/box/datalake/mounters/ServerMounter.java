/*
 * Finds a graph server by name for subclasses, first turning dots into hyphens, so "db.node.1"
 * matches "db-node-1"; it returns null when no server matches.
 */
package io.mitenix.cesar.box.datalake.mounters;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Server;

public class ServerMounter {

	protected Server findServer(CesarBox box, String name) {
		return box.graph().serverList(unit -> unit.name$().equals(name.replace(".", "-"))).findFirst().orElse(null);
	}
}

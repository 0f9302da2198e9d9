/*
 * Refreshes the IP address, disk capacity and memory capacity of a server already in the graph,
 * then saves it. Unlike the boot mounter, it drops events for unknown servers instead of creating
 * them.
 */
package io.mitenix.cesar.box.datalake.mounters;

import io.mitenix.alexandria.event.Event;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.datahub.events.consul.server.ServerInfo;
import io.mitenix.cesar.graph.Server;

public class ServerinfoMounter extends ServerMounter {
	public CesarBox box;
	public Event message;

	public void execute() {
		updateServer(new ServerInfo(message));
	}

	private void updateServer(ServerInfo info) {
		Server server = findServer(box, info.id());
		if (server == null) return;
		server.ip(info.ip());
		server.hDD().capacity(info.diskSize());
		server.memory().capacity(info.memorySize());
		server.save$();
	}
}

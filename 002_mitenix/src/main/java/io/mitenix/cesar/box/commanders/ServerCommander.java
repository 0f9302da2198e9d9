package io.mitenix.cesar.box.commanders;

import io.mitenix.alexandria.nessaccessor.NessAccessor;
import io.mitenix.cesar.box.accessors.ConsulAccessor;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;
import io.mitenix.cesar.graph.Server;

/**
 * Commands one server through its consul: hands on to the consul accessor of the server.
 */
public class ServerCommander {
	private final NessAccessor datalake;
	private final Server server;

	public ServerCommander(NessAccessor datalake, Server server) {
		this.datalake = datalake;
		this.server = server;
	}

	public ServerStatus status() {
		try (ConsulAccessor accessor = new ConsulAccessor(datalake.session(), server.name$())) {
			return accessor.status();
		}
	}
}

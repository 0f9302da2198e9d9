/*
 * Records a server boot. execute first creates or updates the server node from the boot event,
 * then writes a separate boot record into a cloned graph at the fifteen-minute period of the boot
 * time. The server is matched by boot id through findServer, so dots in the id become hyphens for
 * the lookup.
 */
package io.mitenix.cesar.box.datalake.mounters;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.ui.model.TimeScale;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.datahub.events.consul.server.ServerBoot;
import io.mitenix.cesar.graph.AbstractServer;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;

public class ServerbootMounter extends ServerMounter {
	public CesarBox box;
	public Event message;

	public void execute() {
		ServerBoot boot = new ServerBoot(message);
		Server server = addServer(boot);
		createEvent(server, boot);
	}

	private Server addServer(ServerBoot boot) {
		Server server = findServer(box, boot.id());
		if (server == null) {
			// A new server is stored under "infrastructure/servers/<id>" and given CPU, disk,
			// memory and consul parts with fixed figures. An existing server keeps those parts and
			// only has its cores, IP and capacities refreshed.
			server = box.graph().create("infrastructure/servers/" + boot.id(), boot.id()).server(boot.id(), boot.ip(), boot.architecture(), boot.os(), boot.jvm());
			server.create().cPU(boot.cores(), 3000.0);
			server.create().hDD(boot.diskSize(), 7200);
			server.create().memory(boot.memorySize(), 4000.0);
			server.create().serverConsul("1.1.1");
		} else {
			server.cPU().cores(boot.cores());
			server.ip(boot.ip());
			server.hDD().capacity(boot.diskSize());
			server.memory().capacity(boot.memorySize());
		}
		// When the project is unknown, an "add project" infrastructure operation message is
		// committed before the owner is assigned.
		if (boot.project() != null && !boot.project().isEmpty()) {
			if (box.graph().project(boot.project()) == null)
				box.committer().commit(MessageManager.infrastructureOperationMessage("add", "cesar", "project", boot.project()));
			server.owner(box.graph().project(boot.project()));
		}
		server.appsWorkspace(boot.appsWorkspace());
		// The scope text must equal an AbstractServer.Scope constant name exactly; otherwise
		// valueOf throws IllegalArgumentException.
		if (boot.scope() != null) server.scope(AbstractServer.Scope.valueOf(boot.scope()));
		server.lastBoot(boot.ts());
		server.save$();
		return server;
	}

	private void createEvent(Server server, ServerBoot schema) {
		CesarGraph clone = (CesarGraph) server.graph().core$().clone().as(CesarGraph.class);
		// No existing record is looked up here; create is called again for every boot.
		io.mitenix.cesar.graph.ServerBoot serverBoot = clone.create(PathBuilder.temporalRecordPath(clone.default$(), io.mitenix.cesar.graph.ServerBoot.class, TimeScale.FifteenMinutes, schema.ts())).serverBoot(server, schema.ts());
		serverBoot.save$();
		server.save$();
	}

}

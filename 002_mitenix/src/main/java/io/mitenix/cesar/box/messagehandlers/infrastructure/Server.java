/*
 * Handlers for server operations. Add creates a server unit together with a server consul part.
 * Remove and Rename first find the server by its node name through findServerByName, then either
 * delete it or set a new alias, and save the result.
 */
package io.mitenix.cesar.box.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.CesarGraph;

import java.util.List;
import java.util.stream.Collectors;

public class Server {

	static class Add extends InfrastructureHandler {

		public Add(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Infrastructure infrastructure = cesar.infrastructure();
			// The object ID names the unit and is passed again as the last argument; parameters 0
			// and 1 fill the second and third arguments, and performance is always Medium.
			io.mitenix.cesar.graph.Server server = infrastructure.create(objectID()).server(objectID(), parameters()[0], parameters()[1], io.mitenix.cesar.graph.Server.Performance.Medium, objectID());
			// The server consul created here is the one System.Add later links a new system to
			// when the schema names this server.
			server.create().serverConsul("1.0.0");
			infrastructure.save$();
		}
	}

	static class Remove extends InfrastructureHandler {

		public Remove(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Infrastructure infrastructure = cesar.infrastructure();
			io.mitenix.cesar.graph.Server server = findServerByName(cesar, objectID());
			server.delete$();
			// The infrastructure is saved after deletion so that the removal is stored.
			infrastructure.save$();
		}
	}

	static class Rename extends InfrastructureHandler {

		public Rename(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Server server = findServerByName(cesar, objectID());
			// Only the alias is set from parameters()[0]; lookups here match on name$() rather
			// than on alias.
			server.alias(parameters()[0]);
			server.save$();
		}
	}

	/**
	 * Keeps the infrastructure units that are servers, views each as a Server through core$().as,
	 * and returns the first whose node name equals name; null when no server matches.
	 */
	private static io.mitenix.cesar.graph.Server findServerByName(CesarGraph cesar, String name) {
		List<io.mitenix.cesar.graph.Server> serverList = cesar.infrastructure().unitList().stream()
				.filter(u -> u instanceof io.mitenix.cesar.graph.Server)
				.map(u -> (io.mitenix.cesar.graph.Server) u.core$().as(io.mitenix.cesar.graph.Server.class))
				.collect(Collectors.toList());
		for (io.mitenix.cesar.graph.Server server : serverList)
			if (server.name$().equals(name)) return server;
		return null;
	}
}

/*
 * Handles server operations: setting an SSH remote connection, removing a server and renaming it.
 * Each handler loads the server by treating the object id as a node id.
 */
package io.mitenix.cesar.box.datalake.mounters.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.graph.Server;

public class ServerHandler {

	public static class SshChain extends InfrastructureHandler {

		public SshChain(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			Server server = cesar.core$().load(objectID()).as(Server.class);
			// The parameters arrive in the order url, port, user, while remoteConnection takes
			// them as user, url, port.
			String url = parameters().get(0);
			String port = parameters().get(1);
			String user = parameters().get(2);

			// A non-numeric port makes Integer.parseInt throw before the server is saved.
			server.create().remoteConnection(user, url, Integer.parseInt(port));
			server.save$();
		}
	}

	public static class Remove extends InfrastructureHandler {

		public Remove(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			((Server) cesar.core$().load(objectID()).as(Server.class)).delete$();
		}
	}

	public static class Rename extends InfrastructureHandler {

		public Rename(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			Server server = cesar.core$().load(objectID()).as(Server.class);
			// Only the label changes; the node id used for loading stays the same.
			server.label(parameters().get(0));
			server.save$();
		}
	}
}

/*
 * Describes one server from the graph: its identity, whether it is connected, its platform, and
 * the sizes of its CPU, memory and disk.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.schemas.ServerInfo;
import io.mitenix.cesar.graph.Server;

public class GetServerAction {
	public CesarBox box;
	public SparkContext context;
	public String server;

	public ServerInfo execute() throws BadRequest, NotFound {
		// The local variable shadows the field, so the requested name is read as this.server.
		Server server = box.graph().server(this.server);
		if (server == null) throw new NotFound("Server " + this.server + " not found");
		// active is the negation of isDisconnected. Cores, memory size and disk size are null when
		// the server has no matching component, and capacities are cast to long.
		return new ServerInfo().id(server.name$()).active(!server.isDisconnected()).ip(server.ip())
				.architecture(server.architecture()).os(server.os()).jvm(server.jvm())
				.cores(server.cPU() == null ? null : server.cPU().cores())
				.memorySize(server.memory() == null ? null : (long) server.memory().capacity())
				.diskSize(server.hDD() == null ? null : (long) server.hDD().capacity());
	}

	/**
	 * Alexandria exceptions pass through, and others become BadRequest.
	 */
	public void onMalformedRequest(Throwable e) throws AlexandriaException {
		throw e instanceof AlexandriaException ? (AlexandriaException) e : new BadRequest(e.getMessage());
	}
}

/*
 * Looks up one system of a project by name and returns its schema. The schema holds the public
 * URL, the artifact label, the hosting server's name and IP, and the management port. If no system
 * matches, a BadRequest is thrown.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.schemas.Packaging;
import io.mitenix.cesar.graph.Server;
import io.mitenix.konos.alexandria.exceptions.BadRequest;

public class GetSystemAction {
	public String project;
	public String system;
	public CesarBox box;

	public io.mitenix.cesar.box.schemas.SystemSchema execute() throws BadRequest {
		for (io.mitenix.cesar.graph.System systemObject : box.graph().systemsOf(project)) {
			// The requested name is normalized before the comparison, so callers may pass it in
			// raw form; the first match is returned.
			if (systemObject.name$().equals(io.mitenix.cesar.Utils.normalizedID(system))) {
				// The server is found as the owner of the system's consul node.
				Server server = systemObject.consul().core$().ownerAs(Server.class);
				return new io.mitenix.cesar.box.schemas.SystemSchema()
						.name(systemObject.name$())
						.publicURL(systemObject.url())
						.packaging(new Packaging()
								.artifact(systemObject.label()))
						.runtime(new io.mitenix.cesar.box.schemas.Runtime()
								.serverName(server.name$())
								.ip(server.ip())
								.managementPort(systemObject.operations().port()));
			}
		}
		throw new BadRequest("system not found");
	}
}

/*
 * Registers the Cesar REST routes on a KonosSpark server. Each request builds a new resource
 * object from the box and the request manager, and the route answers with that object's execute
 * result.
 */
package io.mitenix.cesar.box;

import io.mitenix.cesar.box.resources.GetServerResource;
import io.mitenix.cesar.box.resources.GetServersResource;
import io.mitenix.cesar.box.resources.GetSystemResource;
import io.mitenix.cesar.box.resources.GetSystemsResource;
import io.mitenix.cesar.box.resources.PostDeploySystemResource;
import io.mitenix.cesar.box.resources.PostServerResource;
import io.mitenix.konos.server.KonosSpark;

public class RestCesarResources {

	public static void setup(KonosSpark server, CesarBox box) {
		CesarConfiguration.RestCesarConfiguration configuration = box.configuration().restCesarConfiguration;

		server.route("systems")
				.get(manager -> new GetSystemsResource(box, manager).execute());
		// ":system" is a path parameter, so "systems/alpha" reaches GetSystemResource. The exact
		// "systems" route is handled separately by GetSystemsResource.
		server.route("systems/:system")
				.get(manager -> new GetSystemResource(box, manager).execute());
		server.route("servers")
				.get(manager -> new GetServersResource(box, manager).execute());
		server.route("servers/:server")
				.get(manager -> new GetServerResource(box, manager).execute());
		// The same "servers/:server" path is registered a second time for POST, so GET and POST on
		// one server reach different resources.
		server.route("servers/:server")
				.post(manager -> new PostServerResource(box, manager).execute());
		// "deploy" accepts only POST and has no path parameter.
		server.route("deploy")
				.post(manager -> new PostDeploySystemResource(box, manager).execute());

	}

}

/*
 * Registers the box's REST routes on the given AlexandriaSpark server. Each path is mapped to a
 * resource object built from the box and the request manager, and that object runs at once. The
 * read routes cover projects, their systems, servers and devices, and one route starts a
 * deployment. The same server object is returned so the call can be chained.
 */
package io.mitenix.cesar.box;

import io.mitenix.cesar.box.resources.GetDeviceResource;
import io.mitenix.cesar.box.resources.GetDevicesResource;
import io.mitenix.cesar.box.resources.GetProjectsResource;
import io.mitenix.cesar.box.resources.GetServerResource;
import io.mitenix.cesar.box.resources.GetServersResource;
import io.mitenix.cesar.box.resources.GetSystemResource;
import io.mitenix.cesar.box.resources.GetSystemsResource;
import io.mitenix.cesar.box.resources.PostDeploySystemResource;
import io.mitenix.konos.alexandria.rest.AlexandriaSpark;

public class CesarRestResources {
    public static AlexandriaSpark setup(AlexandriaSpark server, CesarBox box) {
        CesarConfiguration.CesarRestConfiguration configuration = box.configuration().cesarRestConfiguration;

        // Each lambda builds a fresh resource for every request, so no resource keeps state
        // between calls. Path segments that start with a colon, such as :project, are named path
        // parameters.
        server.route("projects")
                .get(manager -> new GetProjectsResource(box, manager).execute());
        server.route(":project/systems")
                .get(manager -> new GetSystemsResource(box, manager).execute());
        server.route(":project/systems/:system")
                .get(manager -> new GetSystemResource(box, manager).execute());
        server.route("servers")
                .get(manager -> new GetServersResource(box, manager).execute());
        server.route("servers/:server")
                .get(manager -> new GetServerResource(box, manager).execute());
        server.route("devices")
                .get(manager -> new GetDevicesResource(box, manager).execute());
        server.route("devices/:device")
                .get(manager -> new GetDeviceResource(box, manager).execute());
        // Deploy is the only route that takes POST; every other route answers GET.
        server.route("deploy")
                .post(manager -> new PostDeploySystemResource(box, manager).execute());

        return server;
    }

}

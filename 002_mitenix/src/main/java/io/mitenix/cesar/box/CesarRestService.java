/*
 * Wires the HTTP routes of the service onto an AlexandriaSpark server. Each route is bound to a
 * lambda that, when run, builds a new notification or resource object from the shared CesarBox and
 * that route's manager, then calls execute() on it. The POST routes cover /log,
 * /bot/notifications, process status, /deploy and /bot. The GET routes read servers, their
 * processes and logs, and devices.
 */
package io.mitenix.cesar.box;

import io.mitenix.alexandria.http.AlexandriaSpark;
import io.mitenix.cesar.box.rest.notifications.BotNotificationsNotification;
import io.mitenix.cesar.box.rest.notifications.LogNotification;
import io.mitenix.cesar.box.rest.resources.GetDeviceResource;
import io.mitenix.cesar.box.rest.resources.GetDeviceStatusResource;
import io.mitenix.cesar.box.rest.resources.GetDevicesResource;
import io.mitenix.cesar.box.rest.resources.GetProcessLogResource;
import io.mitenix.cesar.box.rest.resources.GetProcessResource;
import io.mitenix.cesar.box.rest.resources.GetProcessStatusResource;
import io.mitenix.cesar.box.rest.resources.GetProcessesResource;
import io.mitenix.cesar.box.rest.resources.GetServerLogResource;
import io.mitenix.cesar.box.rest.resources.GetServerResource;
import io.mitenix.cesar.box.rest.resources.GetServerStatusResource;
import io.mitenix.cesar.box.rest.resources.GetServersResource;
import io.mitenix.cesar.box.rest.resources.PostBotResource;
import io.mitenix.cesar.box.rest.resources.PostDeployProcessResource;
import io.mitenix.cesar.box.rest.resources.PostProcessStatusResource;

public class CesarRestService {

	/**
	 * Registers every route and returns the same server it was given, so the call can be chained.
	 * Path segments that start with a colon, such as :server and :process, are path parameters of
	 * the route.
	 */
	public static AlexandriaSpark setup(AlexandriaSpark server, CesarBox box) {

		server.route("/log").post(manager -> new LogNotification(box, manager).execute());
		server.route("/bot/notifications").post(manager -> new BotNotificationsNotification(box, manager).execute());
		
		server.route("/servers/:server/processes").get(manager -> new GetProcessesResource(box, manager).execute());
		server.route("/servers/:server/processes/:process").get(manager -> new GetProcessResource(box, manager).execute());
		server.route("/servers/:server/processes/:process/status").get(manager -> new GetProcessStatusResource(box, manager).execute());
		// The same status path has both a GET and a POST handler; they are told apart by HTTP
		// method and use different resource classes.
		server.route("/servers/:server/processes/:process/status").post(manager -> new PostProcessStatusResource(box, manager).execute());
		server.route("/servers/:server/processes/:process/log").get(manager -> new GetProcessLogResource(box, manager).execute());

		server.route("/servers").get(manager -> new GetServersResource(box, manager).execute());
		server.route("/servers/:server").get(manager -> new GetServerResource(box, manager).execute());
		server.route("/servers/:server/status").get(manager -> new GetServerStatusResource(box, manager).execute());
		server.route("/servers/:server/log").get(manager -> new GetServerLogResource(box, manager).execute());

		server.route("/devices").get(manager -> new GetDevicesResource(box, manager).execute());
		server.route("/devices/:device").get(manager -> new GetDeviceResource(box, manager).execute());
		server.route("/devices/:device/status").get(manager -> new GetDeviceStatusResource(box, manager).execute());

		server.route("/deploy").post(manager -> new PostDeployProcessResource(box, manager).execute());
		server.route("/bot").post(manager -> new PostBotResource(box, manager).execute());
		
		return server;
	}
}

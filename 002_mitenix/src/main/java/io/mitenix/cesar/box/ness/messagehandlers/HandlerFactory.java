/*
 * Maps an infrastructure operation to the handler that carries it out. A static table, filled once
 * when the class loads, keys each handler constructor by operation name and object type, joined
 * with a semicolon and written in lower case. get builds the key from the incoming operation and
 * constructs the handler with the box and the operation. Any failure along the way becomes a
 * logged error and a null result.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.Asset;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.Device;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.Feeder;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.Identifiable;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.Infrastructure;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureHandler;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.Server;
import io.mitenix.cesar.box.ness.messagehandlers.projects.Project;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class HandlerFactory {
	/**
	 * Matches the two-argument constructors of the handler classes, so each table entry can be a
	 * constructor reference.
	 */
	private interface HandlerCreator {
		InfrastructureHandler build(CesarBox box, InfrastructureOperation operation);
	}

	/**
	 * Nothing writes to the map after the static block, so lookups see a fixed set of keys.
	 */
	private static Map<String, HandlerCreator> handlerMap = new HashMap<>();

	static {
		handlerMap.put("add;device", Device.Add::new);
		handlerMap.put("add;system", io.mitenix.cesar.box.ness.messagehandlers.projects.System.Add::new);
		handlerMap.put("add;server", Server.Add::new);
		handlerMap.put("add;feeder", Feeder.Add::new);
		handlerMap.put("add;project", Project.Add::new);
		handlerMap.put("remove;device", Device.Remove::new);
		handlerMap.put("remove;feeder", Feeder.Remove::new);
		handlerMap.put("remove;system", io.mitenix.cesar.box.ness.messagehandlers.projects.System.Remove::new);
		handlerMap.put("remove;server", Server.Remove::new);
		handlerMap.put("remove;project", Project.Remove::new);
		handlerMap.put("rename;device", Device.Rename::new);
		handlerMap.put("rename;system", io.mitenix.cesar.box.ness.messagehandlers.projects.System.Rename::new);
		handlerMap.put("rename;server", Server.Rename::new);
		handlerMap.put("rename;feeder", Feeder.Rename::new);
		handlerMap.put("rename;project", Project.Rename::new);
		handlerMap.put("upgrade;device", Device.Upgrade::new);
		handlerMap.put("setnotifications;device", Device.SetNotifications::new);
		handlerMap.put("newdeployment;system", io.mitenix.cesar.box.ness.messagehandlers.projects.System.NewDeployment::new);
		handlerMap.put("changeparameter;system", io.mitenix.cesar.box.ness.messagehandlers.projects.System.ChangeParameter::new);
		handlerMap.put("changestatus;system", io.mitenix.cesar.box.ness.messagehandlers.projects.System.ChangeStatus::new);
		// One handler class serves several object types; each handler still receives the
		// operation, which carries the object type.
		handlerMap.put("assignproject;server", Asset.AssignProject::new);
		handlerMap.put("assignproject;device", Asset.AssignProject::new);
		handlerMap.put("assignproject;feeder", Asset.AssignProject::new);
		handlerMap.put("setresponsibles;system", Identifiable.SetResponsibles::new);
		handlerMap.put("setresponsibles;server", Identifiable.SetResponsibles::new);
		handlerMap.put("setresponsibles;feeder", Identifiable.SetResponsibles::new);
		handlerMap.put("setresponsibles;device", Identifiable.SetResponsibles::new);
		handlerMap.put("add;responsible", Infrastructure.AddResponsible::new);
		handlerMap.put("notifications;configuration", Infrastructure.NotificationsConfiguration::new);
		handlerMap.put("remove;responsible", Infrastructure.RemoveResponsible::new);
	}

	public static InfrastructureHandler get(CesarBox box, InfrastructureOperation operation) {
		try {
			// For operation Add on objectType Device the key is "add;device", which builds a
			// Device.Add. An unregistered key makes the map lookup return null, and calling build
			// on it throws, which the catch below handles.
			return handlerMap.get((operation.operation() + ";" + operation.objectType()).toLowerCase()).build(box, operation);
		} catch (Exception e) {
			// Errors thrown by a handler constructor are caught the same way; the caller receives
			// null and must check for it.
			Logger.getRootLogger().error("Error handling event. " + operation.toString() + "." + e.getMessage(), e);
			return null;
		}
	}
}

/*
 * Turns an infrastructure operation into the handler that carries it out. A static table, filled
 * once when the class loads, maps a lowercase key of the form "operation;objecttype" to a
 * constructor reference. get builds that key from the operation, looks it up and constructs the
 * handler with the box and the operation. A key with no entry, or any error while constructing, is
 * logged together with the operation and yields null, which callers must check before executing.
 */
package io.mitenix.cesar.box.datalake.mounters;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.Asset;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.DeviceHandler;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.FeederHandler;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.Identifiable;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.Infrastructure;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.InfrastructureHandler;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.ServerHandler;
import io.mitenix.cesar.box.datalake.mounters.projects.ProcessHandler;
import io.mitenix.cesar.box.datalake.mounters.projects.ProjectHandler;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;

import java.util.HashMap;
import java.util.Map;

public class HandlerFactory {
	/**
	 * Keys must be written in lowercase because get lowercases its lookup key; an entry containing
	 * capitals would never match. Several object types share one handler class, so each handler
	 * receives the whole operation to tell them apart.
	 */
	private static Map<String, HandlerCreator> handlerMap = new HashMap<>();
	static {

		handlerMap.put("add;device", DeviceHandler.Add::new);
		handlerMap.put("add;feeder", FeederHandler.Add::new);
		handlerMap.put("add;process", ProcessHandler.Add::new);
		handlerMap.put("add;project", ProjectHandler.Add::new);
		handlerMap.put("add;user", Infrastructure.AddUser::new);
		handlerMap.put("add;botuser", Infrastructure.AddBot::new);

		handlerMap.put("remove;device", DeviceHandler.Remove::new);
		handlerMap.put("remove;feeder", FeederHandler.Remove::new);
		handlerMap.put("remove;process", ProcessHandler.Remove::new);
		handlerMap.put("remove;server", ServerHandler.Remove::new);
		handlerMap.put("remove;project", ProjectHandler.Remove::new);
		handlerMap.put("remove;user", Infrastructure.RemoveUser::new);

		handlerMap.put("rename;device", DeviceHandler.Rename::new);
		handlerMap.put("rename;feeder", FeederHandler.Rename::new);
		handlerMap.put("rename;process", ProcessHandler.Rename::new);
		handlerMap.put("rename;server", ServerHandler.Rename::new);
		handlerMap.put("rename;project", ProjectHandler.Rename::new);

		handlerMap.put("upgrade;device", DeviceHandler.Upgrade::new);

		handlerMap.put("sshchain;server", ServerHandler.SshChain::new);

		handlerMap.put("setnotifications;device", DeviceHandler.SetNotifications::new);

		handlerMap.put("newdeployment;process", ProcessHandler.NewDeployment::new);

		handlerMap.put("changeparameter;process", ProcessHandler.ChangeParameter::new);
		handlerMap.put("changestatus;process", ProcessHandler.ChangeStatus::new);

		handlerMap.put("assignproject;server", Asset.AssignProject::new);
		handlerMap.put("assignproject;device", Asset.AssignProject::new);
		handlerMap.put("assignproject;feeder", Asset.AssignProject::new);

		handlerMap.put("setresponsibles;process", Identifiable.SetResponsibles::new);
		handlerMap.put("setresponsibles;server", Identifiable.SetResponsibles::new);
		handlerMap.put("setresponsibles;feeder", Identifiable.SetResponsibles::new);
		handlerMap.put("setresponsibles;device", Identifiable.SetResponsibles::new);

		handlerMap.put("notifications;configuration", Infrastructure.NotificationsConfiguration::new);
	}

	public static InfrastructureHandler get(CesarBox box, InfrastructureOperation operation) {
		try {
			// Both parts are joined before lowercasing, so operation "Rename" on object type
			// "Server" becomes "rename;server" and selects ServerHandler.Rename.
			HandlerCreator handlerCreator = handlerMap.get((operation.operation() + ";" + operation.objectType()).toLowerCase());
			// Throwing here sends an unknown key through the same logging and null return as a
			// failing constructor.
			if(handlerCreator == null) throw new Exception("Handler not found");
			return handlerCreator.build(box, operation);
		} catch (Throwable e) {
			Logger.error("Error handling event. " + operation.toString() + "." + e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Every constructor referenced in the table must accept the box and the operation in this
	 * order.
	 */
	private interface HandlerCreator {
		InfrastructureHandler build(CesarBox box, InfrastructureOperation operation);
	}

}

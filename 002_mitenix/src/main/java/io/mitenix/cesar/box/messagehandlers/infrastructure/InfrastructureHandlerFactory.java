/*
 * Maps an operation name and object type to a handler class and builds an instance by reflection.
 * Because the key is lower-cased, "Add" on "Device" and "add" on "device" both reach Device.Add.
 * get returns null both for an unregistered pair and when building the handler fails, so callers
 * must check for null before calling execute.
 */
package io.mitenix.cesar.box.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InfrastructureHandlerFactory {
	// Keys have the form "operation;objecttype" in lower case
	private static Map<String, Class<? extends InfrastructureHandler>> handlerMap = new HashMap<>();

	static {
		handlerMap.put("add;device", Device.Add.class);
		handlerMap.put("add;system", System.Add.class);
		handlerMap.put("add;server", Server.Add.class);
		handlerMap.put("remove;device", Device.Remove.class);
		handlerMap.put("remove;system", System.Remove.class);
		handlerMap.put("remove;server", Server.Remove.class);
		handlerMap.put("rename;device", Device.Rename.class);
		handlerMap.put("rename;system", System.Rename.class);
		handlerMap.put("rename;server", Server.Rename.class);
		handlerMap.put("upgrade;device", Device.Upgrade.class);
		handlerMap.put("setnotifications;device", Device.SetNotifications.class);
		handlerMap.put("newdeployment;system", System.NewDeployment.class);
		// The setresponsibles operation for systems, servers and devices shares one handler, whose
		// alias lookup searches identifiables and infrastructure units alike.
		handlerMap.put("setresponsibles;system", Identifiable.SetResponsibles.class);
		handlerMap.put("setresponsibles;server", Identifiable.SetResponsibles.class);
		handlerMap.put("setresponsibles;device", Identifiable.SetResponsibles.class);
		handlerMap.put("add;responsible", Infrastructure.AddResponsible.class);
		handlerMap.put("notifications;configuration", Infrastructure.NotificationsConfiguration.class);
		handlerMap.put("remove;responsible", Infrastructure.RemoveResponsible.class);
	}

	public static InfrastructureHandler get(CesarBox box, InfrastructureOperation operation) {
		try {
			// Both parts are lower-cased and joined with a semicolon, so operation
			// "SetNotifications" on type "Device" gives the key "setnotifications;device".
			Class<? extends InfrastructureHandler> handlerClass = handlerMap.get((operation.operation().toLowerCase() + ";" + operation.objectType().toLowerCase()).toLowerCase());
			if (handlerClass == null) return null;
			// Every registered class declares exactly one public constructor taking a box and an
			// operation, so the first entry is that constructor.
			Constructor<?> constructor = handlerClass.getConstructors()[0];
			return (InfrastructureHandler) constructor.newInstance(box, operation);
		} catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
			Logger.getGlobal().log(Level.SEVERE, "Error handling event. " + operation.toString(), e);
		}
		return null;
	}
}

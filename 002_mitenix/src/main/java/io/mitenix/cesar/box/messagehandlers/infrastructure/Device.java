/*
 * Handlers for device operations, each reading the object ID and positional parameters of an
 * InfrastructureOperation through the InfrastructureHandler accessors and changing the graph's
 * infrastructure in execute. Add builds a new device unit with its parts. Remove, Rename, Upgrade
 * and SetNotifications first look the device up by alias with findDeviceByName, return quietly
 * when it is absent, and then persist with save$.
 */
package io.mitenix.cesar.box.messagehandlers.infrastructure;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Device.Sensors;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class Device {

	public static class Add extends InfrastructureHandler {

		public Add(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Infrastructure infrastructure = cesar.infrastructure();
			// The unit is created under the object ID, which is also passed as the device's first
			// argument; parameters()[0] supplies the second, so the operation needs at least one
			// parameter.
			io.mitenix.cesar.graph.Device device = infrastructure.create(objectID()).device(objectID(), parameters()[0]);
			// A new device starts with consul version 1.0.0, an empty screen and a temperature
			// part at 0.0 and 0.0; Upgrade later replaces that version.
			device.create().consul("1.0.0");
			device.create().screen("");
			device.create().temperature(0.0, 0.0, "");
			// A failure while saving the infrastructure is logged at severe level and not
			// rethrown, so the caller of execute sees no error.
			try {
				infrastructure.save$();
			} catch (Exception e) {
				Logger.getGlobal().severe(e.getMessage());
			}
		}
	}

	static class Remove extends InfrastructureHandler {

		public Remove(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Infrastructure infrastructure = cesar.infrastructure();
			io.mitenix.cesar.graph.Device deviceByName = findDeviceByName(cesar, objectID());
			if (deviceByName == null) return;
			deviceByName.delete$();
			infrastructure.save$();
		}
	}

	static class Rename extends InfrastructureHandler {

		public Rename(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Device device = findDeviceByName(cesar, objectID());
			if (device == null) return;
			// The lookup matches on alias, while this sets the label from parameters()[0].
			device.label(parameters()[0]);
			device.save$();
		}
	}

	public static class Upgrade extends InfrastructureHandler {

		public Upgrade(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Device device = findDeviceByName(cesar, objectID());
			if (device == null) return;
			// parameters()[0] carries the new version string for the device's consul part.
			device.consul().version(parameters()[0]);
			device.save$();
		}
	}

	/**
	 * Keeps the infrastructure units that are devices, views each through core$().as as a Device,
	 * and returns the first whose alias equals name; null when none matches or there are no units.
	 */
	private static io.mitenix.cesar.graph.Device findDeviceByName(CesarGraph cesar, String name) {
		List<io.mitenix.cesar.graph.Device> devices = cesar.infrastructure().unitList().stream()
				.filter(u -> u instanceof io.mitenix.cesar.graph.Device)
				.map(u -> (io.mitenix.cesar.graph.Device) u.core$().as(io.mitenix.cesar.graph.Device.class))
				.collect(Collectors.toList());
		for (io.mitenix.cesar.graph.Device device : devices)
			if (device.alias().equals(name) || device.alias().equals(name)) return device;
		return null;
	}

	static class SetNotifications extends InfrastructureHandler {

		public SetNotifications(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.Device device = findDeviceByName(cesar, objectID());
			if (device == null) return;
			// Each of the five parameters enables one sensor only when it is exactly "true"; any
			// other text, including null, leaves it out. For example
			// {"true","false","true","no","true"} gives unplugged, lowBattery and disconnected.
			List<Sensors> list = new ArrayList<>();
			if ("true".equals(parameters()[0])) list.add(Sensors.unplugged);
			if ("true".equals(parameters()[1])) list.add(Sensors.highTemperature);
			if ("true".equals(parameters()[2])) list.add(Sensors.lowBattery);
			if ("true".equals(parameters()[3])) list.add(Sensors.veryLowBattery);
			if ("true".equals(parameters()[4])) list.add(Sensors.disconnected);
			// The old sensor set is replaced rather than merged, so a sensor not enabled in this
			// message is turned off.
			device.sensors().clear();
			device.sensors().addAll(list);
			device.save$();
		}
	}
}

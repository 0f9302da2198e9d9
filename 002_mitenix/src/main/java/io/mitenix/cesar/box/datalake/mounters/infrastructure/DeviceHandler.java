/*
 * Handles device operations: adding, removing, renaming, upgrading the consul version and choosing
 * which issue types are watched. Each handler reads the object id and positional parameters
 * through the shared base class. Every handler except Remove saves the device after changing it.
 */
package io.mitenix.cesar.box.datalake.mounters.infrastructure;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.rules.Issue;

import java.util.ArrayList;
import java.util.List;

public class DeviceHandler {

	public static class Add extends InfrastructureHandler {

		public Add(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			// The device is stored under "infrastructure/devices/<id>" with the id as its name,
			// and the first parameter is passed to device(...).
			Device device = cesar.create("infrastructure/devices/" + objectID(), objectID()).device(parameters().get(0));
			// A new device gets default parts: consul version "1.0.0", a screen built with null,
			// and a temperature of 0 and 0.
			device.create().consul("1.0.0");
			device.create().screen(null);
			device.create().temperature(0, 0);
			// The second parameter, the owning project, is optional; without it a fixed default
			// project is used.
			if (parameters().size() > 1)
				device.owner(cesar.project(parameters().get(1)));
			else
				device.owner(cesar.project("happysense"));
			// A failed save is logged by message and then rethrown, so the operation fails.
			try {
				device.save$();
			} catch (Exception e) {
				Logger.error(e.getMessage());
				throw e;
			}
		}
	}

	public static class Remove extends InfrastructureHandler {

		public Remove(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			((Device) cesar.core$().load(objectID()).as(Device.class)).delete$();
		}
	}

	public static class Rename extends InfrastructureHandler {

		public Rename(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			// Rename loads by node id in the same way and changes only the label.
			Device device = cesar.core$().load(objectID()).as(Device.class);
			device.label(parameters().get(0));
			device.save$();
		}
	}

	public static class Upgrade extends InfrastructureHandler {

		public Upgrade(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			// Upgrade looks the device up through the graph and returns quietly on an unknown id.
			Device device = cesar.device(objectID());
			if (device == null) return;
			device.consul().version(parameters().get(0));
			device.save$();
		}
	}

	public static class SetNotifications extends InfrastructureHandler {

		public SetNotifications(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			Device device = cesar.core$().load(objectID()).as(Device.class);
			List<Issue> list = new ArrayList<>();
			// Needs at least five parameters in a fixed order. An issue is on only when its
			// parameter is exactly "true"; any other value or null leaves it off.
			if ("true".equals(parameters().get(0))) list.add(Issue.Unplugged);
			if ("true".equals(parameters().get(1))) list.add(Issue.HighTemperature);
			if ("true".equals(parameters().get(2))) list.add(Issue.LowBattery);
			if ("true".equals(parameters().get(3))) list.add(Issue.VeryLowBattery);
			if ("true".equals(parameters().get(4))) list.add(Issue.Disconnected);
			// Clearing first replaces the watched issues instead of merging them.
			device.activeIssueSensors().clear();
			device.activeIssueSensors().addAll(list);
			device.save$();
		}
	}
}

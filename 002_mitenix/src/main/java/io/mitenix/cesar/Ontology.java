package io.mitenix.cesar;

import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.ServerConsul;
import io.mitenix.cesar.graph.System;

/**
 * Holds the graph's derived values, computed for the node they belong to.
 */
public class Ontology {

	/**
	 * The project that owns the server the process runs on.
	 */
	public static Project owner(Process self) {
		return self.graph().projectOf(self);
	}

	public static void addSystem(ServerConsul self, System system) {
		self.systems().add(system);
	}

	public static Boolean isDisconnected(Server self) {
		return self.isDisconnected();
	}

	/**
	 * The first port from 8080 that the server has not handed out.
	 */
	public static int reservePort(Server self) {
		return Model.reservePort(self, 8080);
	}

	/**
	 * Widens the device's temperature range to hold the temperature of its last status.
	 */
	public static void update(Device self) {
		DeviceStatus status = self.status();
		if (status == null) return;
		double temperature = status.temperature();
		if (self.temperature() == null) self.create().temperature(temperature, temperature);
		else self.temperature().min(Math.min(self.temperature().min(), temperature)).max(Math.max(self.temperature().max(), temperature));
		self.save$();
	}
}

/*
 * Checks the status of every unit in the graph's infrastructure, choosing a device or server
 * checker for each unit. The box field must be set before execute is called.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.checkers.DeviceStatusChecker;
import io.mitenix.cesar.checkers.ServerStatusChecker;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.Unit;

public class ScheduleUnitCheckerAction {

	public CesarBox box;

	public void execute() {
		box.graph().infrastructure().unitList().forEach(this::check);
	}

	public void check(Unit unit) {
		// Any unit whose core is not a Device is treated as a Server through as(Server.class).
		if (unit.core$().is(Device.class)) new DeviceStatusChecker(unit.core$().as(Device.class), box).check();
		else new ServerStatusChecker(unit.core$().as(Server.class), box).check();
	}

}

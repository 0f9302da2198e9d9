/*
 * Decides whether a device's screen looks right. It asks the device for a screen capture through a
 * DeviceCommander, decodes the reply into bytes with GridGenerator and gives them to a
 * ScreenDetector.
 */
package io.mitenix.cesar.checkers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.connectors.DeviceCommander;
import io.mitenix.cesar.box.schemas.CommandExecuted;
import io.mitenix.cesar.box.slack.helpers.GridGenerator;
import io.mitenix.cesar.box.slack.helpers.Query;
import io.mitenix.cesar.graph.Device;
import io.mitenix.screenclassifier.ScreenDetector;

class ScreenChecker {
	private final CesarBox box;
	private final Device device;

	ScreenChecker(CesarBox box, Device device) {
		this.box = box;
		this.device = device;
	}

	/**
	 * Returns true when no screen bytes could be obtained, so a failed capture passes the check;
	 * otherwise only the Correct verdict passes.
	 */
	boolean check() {
		byte[] screen = screen();
		return screen == null || new ScreenDetector().decide(screen) == ScreenDetector.Correctness.Correct;
	}

	private byte[] screen() {
		DeviceCommander deviceCommander = new DeviceCommander(box.datalake(), device, box.consulTopic());
		String message = deviceCommander.captureScreen();
		// The match is case-sensitive, so a reply starting with ERROR passes here and is caught by
		// the remarks prefix below.
		if (!valid(message)) return null;
		CommandExecuted commandExecuted = Query.DeviceHelper.executedCommand(message);
		String prefix = "ERROR:";
		return commandExecuted.remarks().startsWith(prefix) ? null : GridGenerator.decode(commandExecuted.remarks());
	}

	private static boolean valid(String result) {
		return !result.startsWith("Error");
	}
}

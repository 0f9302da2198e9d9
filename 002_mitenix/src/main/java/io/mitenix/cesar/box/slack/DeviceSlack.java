/*
 * Answers Slack commands for the device opened with device. It reads the id stored in the message
 * context and finds the device in the graph. It then answers from the graph, commits an
 * infrastructure operation, or sends a command through the device's accessor. Commands share one
 * path. That path returns NO_DEVICE when nothing is open, passes an invalid result through after
 * the device label, and returns remarks starting with ERROR as the reply. Otherwise it lets a
 * per-command function shape the answer, which may be text or an image attachment.
 */
package io.mitenix.cesar.box.slack;

import io.mitenix.alexandria.slack.Bot.MessageProperties;
import io.mitenix.alexandria.slack.Bot.SlackAttachment;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.accessors.DeviceAccessor;
import io.mitenix.cesar.box.schemas.CommandExecuted;
import io.mitenix.cesar.box.slack.helpers.ImageHelper;
import io.mitenix.cesar.box.slack.helpers.Query.DeviceHelper;
import io.mitenix.cesar.box.slack.helpers.SlackMessageFormatter;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Responsible;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Slack commands that act on the device opened with `device`: its data in the graph, and the
 * commands its consul runs (screen, touches, tasks, apps), answered with the command's remarks.
 */
public class DeviceSlack extends SlackSection {
	private final CesarBox box;

	public DeviceSlack(CesarBox box) {
		this.box = box;
	}

	public String name(MessageProperties p, String newName) {
		Device device = findDevice(p);
		if (device == null) return NO_DEVICE;
		// The rename is committed as an operation message carrying the user and the new name. OK
		// is returned without waiting for it to be applied.
		box.committer().commit(MessageManager.infrastructureOperationMessage("rename", p.username(), device, newName));
		return OK;
	}

	public String info(MessageProperties p) {
		Device device = findDevice(p);
		if (device == null) return NO_DEVICE;
		// The project line is left blank when the device has no owner, and the last boot is shown
		// in the user's time zone.
		return "*id*: " + device.name$() + "\n*label*: " + device.label() + "\n*consul*: v." + device.consul().version() +
				"\n*project*: " + (device.owner() != null ? device.owner().label() : "") + "\n*last boot*: " + SlackMessageFormatter.formatInstant(p.timeZone(), device.lastBoot()) +
				"\n*screen*: " + device.screen().width() + "x" + device.screen().height();
	}

	/**
	 * The last status the device sent.
	 */
	public String status(MessageProperties p) {
		Device device = findDevice(p);
		if (device == null) return NO_DEVICE;
		return DeviceHelper.label(device) + ">" + SlackMessageFormatter.format(device.status(), p.timeZone());
	}

	public Object reboot(MessageProperties p) {
		// The device's answer is reported as OK when its remarks are empty.
		return command(p, DeviceAccessor::reboot);
	}

	/**
	 * The screen with the grid whose squares `tap` and `drag` take.
	 */
	public Object grid(MessageProperties p) {
		// The remarks of the capture are handed on as the screen. They are decoded with the grid
		// and sent as an attachment named after the device id with a .jpg ending.
		return command(p, a -> a.captureScreen(), (device, screen) -> new SlackAttachment(ImageHelper.decodeWithGrid(screen, device), device.name$() + ".jpg", device.label()));
	}

	public Object screen(MessageProperties p, String state) {
		// Only the exact words on and off switch the screen. Any other state returns a screenshot
		// without the grid.
		if (state.equals("on")) return command(p, DeviceAccessor::screenOn);
		if (state.equals("off")) return command(p, DeviceAccessor::screenOff);
		return command(p, a -> a.captureScreen(), (device, screen) -> new SlackAttachment(ImageHelper.decode(screen), device.name$() + ".jpg", device.label()));
	}

	public Object tap(MessageProperties p, String square) {
		Device device = findDevice(p);
		// The square is turned into pixels only when command runs this lambda. That happens after
		// command has found the device, so a missing device answers NO_DEVICE first.
		return command(p, a -> a.tap(ImageHelper.pixelXOf(square, device), ImageHelper.pixelYOf(square, device)));
	}

	public Object tapPixel(MessageProperties p, int x, int y) {
		return command(p, a -> a.tap(x, y));
	}

	public Object drag(MessageProperties p, String from, String to) {
		Device device = findDevice(p);
		// Both squares are turned into pixel coordinates on this device's screen, the same way tap
		// does.
		return command(p, a -> a.drag(ImageHelper.pixelXOf(from, device), ImageHelper.pixelYOf(from, device), ImageHelper.pixelXOf(to, device), ImageHelper.pixelYOf(to, device)));
	}

	public Object kill(MessageProperties p, String packageName) {
		return command(p, a -> a.killTask(packageName));
	}

	public Object launch(MessageProperties p, String packageName) {
		return command(p, a -> a.launchTask(packageName));
	}

	public Object uninstall(MessageProperties p, String packageName) {
		return command(p, a -> a.deleteAPP(packageName));
	}

	public Object install(MessageProperties p, String url) {
		return command(p, a -> a.installAPP(url));
	}

	public Object update(MessageProperties p, String url) {
		return command(p, a -> a.updateAPP(url));
	}

	/**
	 * The command's name, then its parameters as name value pairs.
	 */
	public Object execute(MessageProperties p, String[] args) {
		// The name plus its pairs makes an odd count. op alone (1) or op level 3 (3) pass, while
		// op level (2) or nothing (0) are refused.
		if (args.length == 0 || args.length % 2 == 0) return "Give the command, then name value pairs";
		return command(p, a -> a.execute(args));
	}

	public String responsibles(MessageProperties p) {
		Device device = findDevice(p);
		if (device == null) return NO_DEVICE;
		StringBuilder builder = new StringBuilder();
		// Each responsible is written as id and mail, one per line.
		for (Responsible responsible : device.responsibles()) builder.append(responsible.name$()).append(" ").append(responsible.mail()).append("\n");
		return builder.length() == 0 ? "No responsibles are registered." : builder.toString();
	}

	public String setResponsibles(MessageProperties p, String[] users) {
		Device device = findDevice(p);
		if (device == null) return NO_DEVICE;
		List<String> names = Arrays.asList(users);
		// Every given name must match a user. With alice and bob given and only alice in the
		// graph, the count is 1, not 2, so nothing is committed.
		if (box.graph().userList(u -> names.contains(u.name$())).count() != names.size()) return "Some responsible hasn't been found";
		box.committer().commit(MessageManager.infrastructureOperationMessage("setresponsibles", p.username(), device, users));
		return OK;
	}

	/**
	 * Each issue is notified when its flag is "on".
	 */
	public String setNotifications(MessageProperties p, String unplug, String temperature, String battery, String lowBattery, String disconnected) {
		Device device = findDevice(p);
		if (device == null) return NO_DEVICE;
		// The five flags are sent in this fixed order, each reduced by DeviceHelper.state and
		// written as text.
		box.committer().commit(MessageManager.infrastructureOperationMessage("setnotifications", p.username(), device, Arrays.stream(new String[]{unplug, temperature, battery, lowBattery, disconnected}).map(s -> String.valueOf(DeviceHelper.state(s))).toArray(String[]::new)));
		return OK;
	}

	private Object command(MessageProperties p, Function<DeviceAccessor, String> command) {
		// Default answer: the device label, then OK for empty remarks or the remarks themselves.
		return command(p, command, (device, remarks) -> device.label() + "> " + (remarks.isEmpty() ? OK : remarks));
	}

	/**
	 * Sends the command to the device and hands the remarks of its answer on; a failure is told as
	 * it comes.
	 */
	private Object command(MessageProperties p, Function<DeviceAccessor, String> command, BiFunction<Device, String, Object> answer) {
		Device device = findDevice(p);
		if (device == null) return NO_DEVICE;
		// The accessor is built for this device, and the command's raw result is kept for
		// checking.
		String result = command.apply(DeviceHelper.commander(box, device));
		// A result DeviceHelper rejects is shown as it is, after the label.
		if (!DeviceHelper.valid(result)) return device.label() + "> " + result;
		CommandExecuted executed = DeviceHelper.executedCommand(result);
		// Remarks starting with ERROR end the command here, so answer never sees them.
		if (executed.remarks().startsWith("ERROR")) return device.label() + "> " + executed.remarks();
		return answer.apply(device, executed.remarks());
	}

	private Device findDevice(MessageProperties p) {
		// No stored object means no device is open, and the command answers NO_DEVICE.
		return p.context().getObjects().length == 0 ? null : box.graph().device(p.context().getObjects()[0]);
	}
}

/*
 * Builds a Slack chat bot whose commands are arranged in nested levels: top-level commands, then
 * commands valid only inside the manage, device, server and server|process levels. The constructor
 * creates five section objects from one CesarBox. It registers every command with add() as a
 * lambda that reads its positional arguments, fills missing ones with defaults and forwards them
 * to the matching section method. Per-user navigation state comes from contexts(), keyed by
 * username; the help, exit and where commands read or rewrite that state directly. After all
 * commands are registered, the bot connects and hands session() and users() to three of the
 * sections.
 */
package io.mitenix.cesar.box;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.slack.Bot;
import io.mitenix.cesar.box.bot.ServerContext;
import io.mitenix.cesar.box.bot.ServerProcessContext;
import io.mitenix.cesar.box.slack.CesarBotSlack;
import io.mitenix.cesar.box.slack.DeviceSlack;
import io.mitenix.cesar.box.slack.ManageSlack;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.websocket.DeploymentException;

public class CesarBotSlackBot extends Bot {

	/**
	 * Section objects that do the work behind the commands; each is built from the constructor's
	 * CesarBox and captured by the handler lambdas below, so a handler calls into the section that
	 * owns its level.
	 */
	private CesarBotSlack cesarBotSlack;
	private ManageSlack manageSlack;
	private DeviceSlack deviceSlack;
	private ServerContext serverSlack;
	private ServerProcessContext serverProcessSlack;

	/**
	 * Registers every command first and only then connects. A connection failure is logged and
	 * swallowed, so the bot is still built but none of the Slack sections get init() called.
	 */
	public CesarBotSlackBot(CesarBox box, String token) {
		super(token);
		this.cesarBotSlack = new CesarBotSlack(box);
		this.manageSlack = new ManageSlack(box);
		this.deviceSlack = new DeviceSlack(box);
		this.serverSlack = new ServerContext(box);
		this.serverProcessSlack = new ServerProcessContext(box);

		// Uses the add() form without a level argument. The help text lists the commands of the
		// caller's current level: the level string comes from the user's context, or is empty when
		// the user has none, which is the same empty level that top-level commands are registered
		// under.
		add("help", Collections.emptyList(), Collections.emptyList(), "Show this help", (properties, args) -> {
			Map<String, Bot.CommandInfo> context = commandsInfoByContext(contexts().get(properties.username()) != null ? contexts().get(properties.username()).command() : "");
			StringBuilder builder = new StringBuilder();
			// formatCommand already ends each entry with a newline and another is appended here,
			// so entries are separated by a blank line.
			context.keySet().forEach(c -> builder.append(formatCommand(c, context.get(c))).append("\n"));
			return builder.toString();
		});
		add("exit", Collections.emptyList(), Collections.emptyList(), "Exit from current level", (properties, args) -> {
			Bot.Context context = contexts().get(properties.username());
			if (context != null) {
				String command = context.command();
				// Steps back one level. The message names only the last segment of the level path
				// but joins every stored object: with command server|process and objects [s1, p1]
				// it reads "Exited from process s1 p1".
				String message = command.isEmpty() ? "" : "Exited from " + (command.contains("|") ? command.substring(command.lastIndexOf("|") + 1) : command)
						+ " " + String.join(" ", Arrays.asList(context.getObjects()));
				// Drops the segment after the last |, so server|process becomes server, and a
				// single segment such as server becomes the empty top level.
				context.command(command.contains("|") ? command.substring(0, command.lastIndexOf("|")) : "");
				// Drops the last object, and an array of one or zero objects becomes empty: with
				// [s1] the objects go to [] while the command goes from server to empty, matching
				// the step in the line above.
				context.objects(context.getObjects().length > 1 ? Arrays.copyOfRange(context.getObjects(), 0, context.getObjects().length - 1) : new String[0]);
				return message;
			}
			// A user with no context is already at the top level, so the reply is empty.
			return "";
		});
		add("where", Collections.emptyList(), Collections.emptyList(), "Shows the current level", (properties, args) -> {
			Bot.Context context = contexts().get(properties.username());
			// Returns the context object itself rather than a string when one exists; with no
			// context the user is at the top level, shown as root.
			return context != null ? context : "root";
		});

		// From here on add() takes a level argument, and an empty string registers the command at
		// the top level. The first list names the parameters that help prints in angle brackets.
		add("assets", "", Arrays.asList(), Arrays.asList(), "Show the list of all units with its last status", (properties, args) -> cesarBotSlack.assets(properties));
		add("devices", "", Arrays.asList(), Arrays.asList(), "Show the list of all devices with its last status", (properties, args) -> cesarBotSlack.devices(properties));
		add("devices-id", "", Arrays.asList(), Arrays.asList(), "Show the list of all devices with its id", (properties, args) -> cesarBotSlack.devicesId(properties));
		add("servers", "", Arrays.asList(), Arrays.asList(), "List of servers", (properties, args) -> cesarBotSlack.servers(properties));
		add("feeders", "", Arrays.asList(), Arrays.asList(), "List of feeders", (properties, args) -> cesarBotSlack.feeders(properties));
		add("responsibles", "", Arrays.asList(), Arrays.asList(), "Show registered responsibles", (properties, args) -> cesarBotSlack.responsibles(properties));
		// A missing state reaches notifications() as an empty string.
		add("notifications", "", Arrays.asList("state"), Arrays.asList(), "Turn the notifications `on` `off`", (properties, args) -> cesarBotSlack.notifications(properties, args.length>0 ? args[0] : ""));
		add("issues", "", Arrays.asList(), Arrays.asList(), "Show the list of all compromised devices or servers", (properties, args) -> cesarBotSlack.issues(properties));

		// The list of eight empty strings matches the eight commands registered below under the
		// manage level; the device, server and process registrations likewise carry 18, 15 and 15
		// entries, equal to their own command counts.
		add("manage", "", Arrays.asList(), Arrays.asList("", "", "", "", "", "", "", ""), "Administration cesar actions", (properties, args) -> cesarBotSlack.manage(properties));
		// Only name and email are pulled out by position; the whole argument array, including
		// those two values, is passed as well.
		add("add-responsible", "manage", Arrays.asList("name", "email", "fullName"), Arrays.asList(), "Register responsible in the infrastructure. Set `username`, `email` and `fullName`", (properties, args) -> manageSlack.addResponsible(properties, args.length>0?args[0]:"", args.length>1?args[1]:"", args));
		add("remove-responsible", "manage", Arrays.asList("user"), Arrays.asList(), "Remove responsible by username. Will be removed also of all units", (properties, args) -> manageSlack.removeResponsible(properties, args.length>0?args[0]:""));
		add("add-bot", "manage", Arrays.asList("name"), Arrays.asList(), "Register bot to automatize work over infrastructure", (properties, args) -> manageSlack.addBot(properties, args.length>0?args[0]:""));
		add("remove-bot", "manage", Arrays.asList("name"), Arrays.asList(), "Removes bot by name", (properties, args) -> manageSlack.removeBot(properties, args.length>0?args[0]:""));
		add("add-devices", "manage", Arrays.asList("devices"), Arrays.asList(), "Add a device list providing `deviceId` and `name` separated by `;`", (properties, args) -> manageSlack.addDevices(properties, args));
		add("remove-device", "manage", Arrays.asList("device"), Arrays.asList(), "Remove a device by either its `deviceId` or `name`", (properties, args) -> manageSlack.removeDevice(properties, args.length>0?args[0]:""));
		add("remove-server", "manage", Arrays.asList("name"), Arrays.asList(), "Removes a server providing its `name`", (properties, args) -> manageSlack.removeServer(properties, args.length>0?args[0]:""));
		add("developer-token", "manage", Arrays.asList(), Arrays.asList(), "Provides a token to deploy processes on this infrastructure and query rest api", (properties, args) -> manageSlack.developerToken(properties));

		// Registered at the top level; the commands below use device as their level, so names that
		// also exist at other levels, such as status or responsibles, are kept apart by that
		// level.
		add("device", "", Arrays.asList("deviceId"), Arrays.asList("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""), "Open a connection with a device by either its `deviceId`, `name` or `position`", (properties, args) -> cesarBotSlack.device(properties, args.length>0?args[0]:""));
		add("name", "device", Arrays.asList("newName"), Arrays.asList(), "Rename the label of device -> name `newName`", (properties, args) -> deviceSlack.name(properties, args.length>0?args[0]:""));
		add("info", "device", Arrays.asList(), Arrays.asList(), "Information of the selected device", (properties, args) -> deviceSlack.info(properties));
		add("status", "device", Arrays.asList(), Arrays.asList(), "Status of the selected device", (properties, args) -> deviceSlack.status(properties));
		add("reboot", "device", Arrays.asList(), Arrays.asList(), "Reboots a device", (properties, args) -> deviceSlack.reboot(properties));
		add("grid", "device", Arrays.asList(), Arrays.asList(), "Shows what is on the device's screen including a guide to help the tap", (properties, args) -> deviceSlack.grid(properties));
		add("screen", "device", Arrays.asList("state"), Arrays.asList(), "Shows what is on the device's screen or turns the device's screen `on` `off`", (properties, args) -> deviceSlack.screen(properties, args.length > 0 ? args[0] : ""));
		add("tap", "device", Arrays.asList("square"), Arrays.asList(), "Produces a touch event in the given position of grid. Example: tap A5", (properties, args) -> deviceSlack.tap(properties, args.length>0?args[0]:""));
		// Missing coordinates default to 0, but a non-numeric one makes Integer.parseInt throw
		// NumberFormatException inside the handler before tapPixel() is called.
		add("tap-pixel", "device", Arrays.asList("x", "y"), Arrays.asList(), "Produces a touch event in the given position X and Y", (properties, args) -> deviceSlack.tapPixel(properties, args.length>0?Integer.parseInt(args[0]):0, args.length>1?Integer.parseInt(args[1]):0));
		add("drag", "device", Arrays.asList("fromSquare", "toSquare"), Arrays.asList(), "Produces a drag event from the origin square to destination", (properties, args) -> deviceSlack.drag(properties, args.length>0?args[0]:"", args.length>1?args[1]:""));
		add("kill", "device", Arrays.asList("packageName"), Arrays.asList(), "Kill a task in the opened device by providing the `android package`", (properties, args) -> deviceSlack.kill(properties, args.length>0?args[0]:""));
		add("launch", "device", Arrays.asList("packageName"), Arrays.asList(), "Launch a task in the opened device by providing the `android package`", (properties, args) -> deviceSlack.launch(properties, args.length>0?args[0]:""));
		add("uninstall", "device", Arrays.asList("packageName"), Arrays.asList(), "Uninstall an apk in the opened device by providing the `android package`", (properties, args) -> deviceSlack.uninstall(properties, args.length>0?args[0]:""));
		add("install", "device", Arrays.asList("url"), Arrays.asList(), "Install an apk in the opened device by providing the `url` to the file", (properties, args) -> deviceSlack.install(properties, args.length>0?args[0]:""));
		add("update", "device", Arrays.asList("url"), Arrays.asList(), "Update an apk in the opened device by providing the `url` to the file", (properties, args) -> deviceSlack.update(properties, args.length>0?args[0]:""));
		add("execute", "device", Arrays.asList("command"), Arrays.asList(), "Execute command on the device. Add name value pair after command name", (properties, args) -> deviceSlack.execute(properties, args));
		add("responsibles", "device", Arrays.asList(), Arrays.asList(), "Show registered responsibles", (properties, args) -> deviceSlack.responsibles(properties));
		add("set-responsibles", "device", Arrays.asList("users"), Arrays.asList(), "Assign responsibles to this device from registered", (properties, args) -> deviceSlack.setResponsibles(properties, args));
		// The five flags are read by position and any not given arrive as empty strings, so
		// "set-notifications on off" passes on, off and three empties.
		add("set-notifications", "device", Arrays.asList("unplug", "temperature", "battery", "lowBattery", "disconnected"), Arrays.asList(), "set notifications for `unplug` `temperature` `battery` `lowBattery` `disconnected` as macro on/off specifing all", (properties, args) -> deviceSlack.setNotifications(properties, args.length > 0 ? args[0] : "", args.length > 1 ? args[1] : "", args.length > 2 ? args[2] : "", args.length > 3 ? args[3] : "", args.length > 4 ? args[4] : ""));

		add("server", "", Arrays.asList("name"), Arrays.asList("", "", "", "", "", "", "", "", "", "", "", "", "", "", ""), "Open a connection with a server by either its `name` or `position`", (properties, args) -> cesarBotSlack.server(properties, args.length > 0 ? args[0] : ""));
		add("name", "server", Arrays.asList("newName"), Arrays.asList(), "Rename the alias of device -> name `newName`", (properties, args) -> serverSlack.name(properties, args.length > 0 ? args[0] : ""));
		add("info", "server", Arrays.asList(), Arrays.asList(), "Shows information of this server. OS, memory, hdd...", (properties, args) -> serverSlack.info(properties));
		add("status", "server", Arrays.asList(), Arrays.asList(), "Status of the selected server", (properties, args) -> serverSlack.status(properties));
		// The port follows the same parsing rule as tap-pixel: a missing port becomes 0, and a
		// non-numeric one throws.
		add("remote-connection", "server", Arrays.asList("url", "port", "user"), Arrays.asList(), "set/get remote connection", (properties, args) -> serverSlack.remoteConnection(properties, args.length > 0 ? args[0] : "", args.length > 1 ? Integer.parseInt(args[1]) : 0, args.length > 2 ? args[2] : ""));
		add("start-all-processes", "server", Arrays.asList(), Arrays.asList(), "Start all processes of the server", (properties, args) -> serverSlack.startAllProcesses(properties));
		add("stop-all-processes", "server", Arrays.asList(), Arrays.asList(), "Stop all processes of the server", (properties, args) -> serverSlack.stopAllProcesses(properties));
		add("reboot", "server", Arrays.asList(), Arrays.asList(), "Reboot the server", (properties, args) -> serverSlack.reboot(properties));
		add("log", "server", Arrays.asList(), Arrays.asList(), "Log of the server", (properties, args) -> serverSlack.log(properties));
		add("upgrade-consul", "server", Arrays.asList(), Arrays.asList(), "Upgrade consul", (properties, args) -> serverSlack.upgradeConsul(properties));
		add("ssh", "server", Arrays.asList(), Arrays.asList(), "Shows Ssh connection chain to this server", (properties, args) -> serverSlack.ssh(properties));
		add("responsibles", "server", Arrays.asList(), Arrays.asList(), "Show registered responsibles", (properties, args) -> serverSlack.responsibles(properties));
		add("set-responsibles", "server", Arrays.asList("users"), Arrays.asList(), "Assign responsibles of this device from registered", (properties, args) -> serverSlack.setResponsibles(properties, args));
		add("processes", "server", Arrays.asList(), Arrays.asList(), "State of processes related with this server", (properties, args) -> serverSlack.processes(properties));
		// Only the first argument is advertised, but a second is forwarded too; it defaults to
		// none instead of the empty string used elsewhere.
		add("remove-process", "server", Arrays.asList("name"), Arrays.asList(), "Removes process `process-name`", (properties, args) -> serverSlack.removeProcess(properties, args.length > 0 ? args[0] : "", args.length > 1 ? args[1] : "none"));

		// process is registered inside the server level, and its own commands use the level
		// server|process, with the same | separator that exit splits on when stepping back out.
		add("process", "server", Arrays.asList("processId"), Arrays.asList("", "", "", "", "", "", "", "", "", "", "", "", "", "", ""), "Open a connection with a syste by either its `deviceId`, `name` or `position` to operate with it", (properties, args) -> serverSlack.process(properties, args.length > 0 ? args[0] : ""));
		add("status", "server|process", Arrays.asList(), Arrays.asList(), "Status of the selected process", (properties, args) -> serverProcessSlack.status(properties));
		add("log", "server|process", Arrays.asList(), Arrays.asList(), "Log of process", (properties, args) -> serverProcessSlack.log(properties));
		add("parameter", "server|process", Arrays.asList("name", "value"), Arrays.asList(), "Add or update value of a parameter", (properties, args) -> serverProcessSlack.parameter(properties, args.length>0?args[0]:"", args.length>1?args[1]:""));
		add("start", "server|process", Arrays.asList(), Arrays.asList(), "Start process", (properties, args) -> serverProcessSlack.start(properties));
		add("debug", "server|process", Arrays.asList(), Arrays.asList(), "Start process with debug", (properties, args) -> serverProcessSlack.debug(properties));
		add("stop", "server|process", Arrays.asList(), Arrays.asList(), "Stop process", (properties, args) -> serverProcessSlack.stop(properties));
		add("restart", "server|process", Arrays.asList(), Arrays.asList(), "Restart process", (properties, args) -> serverProcessSlack.restart(properties));
		add("parameters", "server|process", Arrays.asList(), Arrays.asList(), "Parameters of running process", (properties, args) -> serverProcessSlack.parameters(properties));
		add("ssh", "server|process", Arrays.asList(), Arrays.asList(), "Ssh connection chain to the server its contained", (properties, args) -> serverProcessSlack.ssh(properties));
		add("responsibles", "server|process", Arrays.asList(), Arrays.asList(), "Show registered responsibles", (properties, args) -> serverProcessSlack.responsibles(properties));
		add("set-responsibles", "server|process", Arrays.asList("users"), Arrays.asList(), "Assign responsibles to this process from registered", (properties, args) -> serverProcessSlack.setResponsibles(properties, args));
		// The operation is taken from args[0], and the full array, operation included, is passed
		// alongside it.
		add("invoke", "server|process", Arrays.asList("operation", "parameters"), Arrays.asList(), "Invokes an available operation over this process", (properties, args) -> serverProcessSlack.invoke(properties, args.length>0?args[0]:"", args));
		add("operations", "server|process", Arrays.asList(), Arrays.asList(), "Shows available operations of this process", (properties, args) -> serverProcessSlack.operations(properties));
		add("deployments", "server|process", Arrays.asList(), Arrays.asList(), "Shows the made deployments of this application.", (properties, args) -> serverProcessSlack.deployments(properties));
		add("rollback", "server|process", Arrays.asList("deployment"), Arrays.asList(), "Rollback an application", (properties, args) -> serverProcessSlack.rollback(properties, args.length>0?args[0]:""));

		// session() and users() are read only after connect(); the three Slack sections are
		// initialised with the same values.
		try {
			connect();
			cesarBotSlack.init(session(), users());
			this.manageSlack.init(session(), users());
			this.deviceSlack.init(session(), users());
		} catch (IOException | DeploymentException e) {
			Logger.error(e);
		}
	}

	/**
	 * Builds one help line in backticks. The name is cut after the last $, so a key with no $ is
	 * used whole (lastIndexOf gives -1 and substring starts at 0). For a key ending in $tap with
	 * parameters [square], the line is `tap <square>` followed by the description and a newline.
	 */
	private static String formatCommand(String command, CommandInfo info) {
		return "`" + command.substring(command.lastIndexOf("$") + 1) + helpParameters(info.parameters()) + "` " + info.description() + "\n";
	}

	/**
	 * Wraps each parameter in angle brackets with a leading space: [x, y] gives " <x> <y>", and an
	 * empty list gives nothing, so parameterless commands show only their name.
	 */
	private static String helpParameters(List<String> parameters) {
		return parameters.isEmpty() ? "" : " <" + String.join("> <", parameters) + ">";
	}

}

/*
 * Builds the chat command tree that the bot answers. The constructor creates one handler section
 * per level, all sharing the same box, and registers each command with add under a level key. The
 * root key is "", and nested levels are joined with "|", as in "server|process". A user's current
 * level is kept in a per-user Context reached through contexts(): manage and server move the user
 * down by setting it, and exit moves the user up one step. help lists only the commands registered
 * for the caller's current level, so status or log mean different things at different levels.
 */
package io.mitenix.cesar.box.bot;

import io.mitenix.cesar.box.CesarBox;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static java.util.Arrays.asList;

public class CesarBot extends RestBot {
	private final MainContext mainContext;
	private final ManageContext manageContext;
	private final ServerContext serverContext;
	private final ServerProcessContext serverProcessContext;

	public CesarBot(CesarBox box) {
		this.mainContext = new MainContext(box);
		this.manageContext = new ManageContext(box);
		this.serverContext = new ServerContext(box);
		this.serverProcessContext = new ServerProcessContext(box);

		add("help", Collections.emptyList(), Collections.emptyList(), "Show this help", (p, args) -> {
			// Uses the caller's Context command string as the level key. A user with no Context
			// yet gets the root key "", so help on first contact shows the root commands.
			Map<String, CommandInfo> context = commandsInfoByContext(contexts().get(p.username()) != null ? contexts().get(p.username()).command() : "");
			StringBuilder builder = new StringBuilder();
			context.keySet().forEach(c -> builder.append(formatCommand(c, context.get(c))));
			return builder.toString();
		});

		add("exit", Collections.emptyList(), Collections.emptyList(), "Exit from current level", (p, args) -> {
			Context context = contexts().get(p.username());
			if (context != null) {
				String command = context.command();
				// The message names only the innermost level plus the context's objects. With
				// command "server|process" it reads "Exited from process" followed by the objects.
				// At the root the command is empty, so the message is "".
				String message = command.isEmpty() ? "" :
						"Exited from " + (command.contains("|") ? command.substring(command.lastIndexOf("|") + 1) : command) + " " + String.join(" ", asList(context.getObjects()));
				// Drops the last "|" segment: "server|process" becomes "server", and "server"
				// becomes the root "".
				context.command(command.contains("|") ? command.substring(0, command.lastIndexOf("|")) : "");
				// Removes the last object to match the dropped level, so [srv, proc] becomes
				// [srv]. With one or zero objects the array becomes empty.
				context.objects(context.getObjects().length > 1 ? Arrays.copyOfRange(context.getObjects(), 0, context.getObjects().length - 1) : new String[0]);
				return message;
			}
			return "";
		});

		add("where", Collections.emptyList(), Collections.emptyList(), "Shows the current level", (p, args) -> {
			Context context = contexts().get(p.username());
			// Returns the Context itself when present, so the reply depends on how the caller
			// renders it. Users who never entered a level get "root".
			return context != null ? context : "root";
		});

		// From here on, every missing argument is replaced by "" or another default before the
		// handler runs, so no handler indexes past the array the user supplied.
		add("servers", "", Collections.emptyList(), Collections.emptyList(), "List of servers", (p, args) -> mainContext.servers(p));
		add("responsibles", "", Collections.emptyList(), Collections.emptyList(), "Show registered responsibles", (p, args) -> mainContext.responsibles(p));
		add("notifications", "", Collections.singletonList("state"), Collections.emptyList(), "Turn the notifications `on` `off`", (p, args) -> mainContext.notifications(p, args.length > 0 ? args[0] : ""));
		add("issues", "", Collections.emptyList(), Collections.emptyList(), "Show the list of all compromised servers", (p, args) -> mainContext.issues(p));
		// Only switches the level to "manage". The three commands below are registered under that
		// key, so help shows them only there.
		add("manage", "", Collections.emptyList(), asList("", "", "", "", "", ""), "Administration cesar actions", (p, args) -> mainContext.manage(p));

		// The whole args array is passed as the last argument because ManageContext joins every
		// word from index 2 onward into the full name.
		add("add-responsible", "manage", asList("name", "email", "fullName"), Collections.emptyList(), "Register responsible in the infrastructure. Set `username`, `email` and `fullName`", (p, args) -> manageContext.addResponsible(p, args.length > 0 ? args[0] : "", args.length > 1 ? args[1] : "", args));
		add("remove-responsible", "manage", List.of("user"), Collections.emptyList(), "Remove responsible by username. Will be removed also of all units", (p, args) -> manageContext.removeResponsible(p, args.length > 0 ? args[0] : ""));
		add("remove-server", "manage", Collections.singletonList("name"), Collections.emptyList(), "Removes a server providing its `name`", (p, args) -> manageContext.removeServer(p, args.length > 0 ? args[0] : ""));

		// MainContext.server sets the level to "server" and records the chosen server's name as
		// the context object, which exit later drops.
		add("server", "", List.of("name"), asList("", "", "", "", "", "", "", "", "", "", "", "", "", "", ""), "Open a connection with a server by either its `name` or `position`", (p, args) -> mainContext.server(p, args.length > 0 ? args[0] : ""));
		add("name", "server", List.of("newName"), Collections.emptyList(), "Rename the alias of server -> name `newName`", (p, args) -> serverContext.name(p, args.length > 0 ? args[0] : ""));
		add("info", "server", Collections.emptyList(), Collections.emptyList(), "Shows information of this server. OS, memory, hdd...", (p, args) -> serverContext.info(p));
		add("status", "server", Collections.emptyList(), Collections.emptyList(), "Status of the selected server", (p, args) -> serverContext.status(p));
		add("start", "server", List.of("process"), Collections.emptyList(), "start process by id or index. You can use @all to start all processes", (p, args) -> serverContext.start(p, args.length > 0 ? args[0] : ""));
		// The port goes through Integer.parseInt, so a non-numeric second argument throws
		// NumberFormatException. Without a second argument the port is 0.
		add("remote-connection", "server", asList("url", "port", "user"), Collections.emptyList(), "set/get remote connection", (p, args) -> serverContext.remoteConnection(p, args.length > 0 ? args[0] : "", args.length > 1 ? Integer.parseInt(args[1]) : 0, args.length > 2 ? args[2] : ""));
		add("start-all-processes", "server", Collections.emptyList(), Collections.emptyList(), "Start all processes of the server", (p, args) -> serverContext.startAllProcesses(p));
		add("stop-all-processes", "server", Collections.emptyList(), Collections.emptyList(), "Stop all processes of the server", (p, args) -> serverContext.stopAllProcesses(p));
		add("reboot", "server", Collections.emptyList(), Collections.emptyList(), "Reboot the server", (p, args) -> serverContext.reboot(p));
		add("log", "server", Collections.emptyList(), Collections.emptyList(), "Log of the server", (p, args) -> serverContext.log(p));

		add("upgrade-consul", "server", Collections.emptyList(), Collections.emptyList(), "Upgrade consul", (p, args) -> serverContext.upgradeConsul(p));
		add("ssh", "server", Collections.emptyList(), Collections.emptyList(), "Shows Ssh connection chain to this server", (p, args) -> serverContext.ssh(p));
		add("responsibles", "server", Collections.emptyList(), Collections.emptyList(), "Show registered responsibles", (p, args) -> serverContext.responsibles(p));
		add("set-responsibles", "server", asList("users"), Collections.emptyList(), "Assign responsibles of this server from registered", serverContext::setResponsibles);

		add("processes", "server", Collections.emptyList(), Collections.emptyList(), "State of processes related with this server", (p, args) -> serverContext.processes(p));
		// The second argument defaults to "none" rather than "", and that is the value the handler
		// sees when no force flag is given.
		add("remove-process", "server", Collections.singletonList("name"), Collections.emptyList(), "Removes process `process-name or index`. use extra parameter `force` to force remove", (p, args) -> serverContext.removeProcess(p, args.length > 0 ? args[0] : "", args.length > 1 ? args[1] : "none"));
		add("process", "server", Collections.singletonList("processId"), asList("", "", "", "", "", "", "", "", "", "", "", "", "", "", ""), "Open a connection with a system by either its `serverId`, `name` or `position` to operate with it", (p, args) -> serverContext.process(p, args.length > 0 ? args[0] : ""));

		// These entries apply only while the caller's level key equals "server|process". status
		// and log here are separate from the server-level entries of the same name.
		add("status", "server|process", Collections.emptyList(), Collections.emptyList(), "Status of the selected process", (p, args) -> serverProcessContext.status(p));
		add("log", "server|process", Collections.emptyList(), Collections.emptyList(), "Log of process", (p, args) -> serverProcessContext.log(p));
		add("history", "server|process", Collections.singletonList("metric"), Collections.emptyList(), "Show history of a metric of the process. It could be memory cpu or threads", (p, args) -> serverProcessContext.history(p, args.length > 0 ? args[0] : ""));
		add("tail", "server|process", Collections.singletonList("lines"), Collections.emptyList(), "Tail of Log of process", (p, args) -> serverProcessContext.tail(p, args.length > 0 ? args[0] : ""));
		add("parameter", "server|process", asList("name", "value"), Collections.emptyList(), "Add or update value of a parameter", (p, args) -> serverProcessContext.parameter(p, args.length > 0 ? args[0] : "", args.length > 1 ? args[1] : ""));
		add("start", "server|process", Collections.emptyList(), Collections.emptyList(), "Start process", (p, args) -> serverProcessContext.start(p));
		add("debug", "server|process", Collections.emptyList(), Collections.emptyList(), "Start process with debug", (p, args) -> serverProcessContext.debug(p));
		add("stop", "server|process", Collections.emptyList(), Collections.emptyList(), "Stop process", (p, args) -> serverProcessContext.stop(p));
		add("restart", "server|process", Collections.emptyList(), Collections.emptyList(), "Restart process", (p, args) -> serverProcessContext.restart(p));
		add("parameters", "server|process", Collections.emptyList(), Collections.emptyList(), "Parameters of running process", (p, args) -> serverProcessContext.parameters(p));

		add("ssh", "server|process", Collections.emptyList(), Collections.emptyList(), "Ssh connection chain to the server its contained", (p, args) -> serverProcessContext.ssh(p));
		add("responsibles", "server|process", Collections.emptyList(), Collections.emptyList(), "Show registered responsibles", (p, args) -> serverProcessContext.responsibles(p));
		add("set-responsibles", "server|process", asList("users"), Collections.emptyList(), "Assign responsibles to this process from registered", serverProcessContext::setResponsibles);
		// The whole args array is forwarded, so the operation name also sits at index 0 of the
		// parameters.
		add("invoke", "server|process", asList("operation", "parameters"), Collections.emptyList(), "Invokes an available operation over this process", (p, args) -> serverProcessContext.invoke(p, args.length > 0 ? args[0] : "", args));

		add("operations", "server|process", Collections.emptyList(), Collections.emptyList(), "Shows available operations of this process", (p, args) -> serverProcessContext.operations(p));
		add("deployments", "server|process", Collections.emptyList(), Collections.emptyList(), "Shows the made deployments of this application.", (p, args) -> serverProcessContext.deployments(p));
		add("rollback", "server|process", asList("deployment"), Collections.emptyList(), "Rollback an application to a deployment passing the index", (p, args) -> serverProcessContext.rollback(p, args.length > 0 ? args[0] : ""));
	}

	/**
	 * Keeps only the text after the last "$" of the key, or the whole key when it has none, then
	 * adds the placeholders and description. For example, a key ending in "$tail" with parameter
	 * lines gives "`tail <lines>` Tail of Log of process".
	 */
	private static String formatCommand(String command, CommandInfo info) {
		return "`" + command.substring(command.lastIndexOf("$") + 1) + helpParameters(info.parameters()) + "` " + info.description() + "\n";
	}

	/**
	 * Wraps each name in angle brackets separated by spaces, so [name, value] gives " <name>
	 * <value>". An empty list gives "".
	 */
	private static String helpParameters(List<String> parameters) {
		return parameters.isEmpty() ? "" : " <" + String.join("> <", parameters) + ">";
	}
}

/*
 * Answers Slack bot commands about one system picked from the chat context. Each public method
 * resolves that system through findSystem and replies "No system has been connected" or "System
 * not found" when it can't; otherwise it returns the reply text. Live data and actions go through
 * a commander built from the box's datalake and the system. Changes the user asks for are recorded
 * by committing an infrastructure operation message that carries the command kind, the Slack
 * username and the system. Fetched statuses are also fed to the system status tank, and fetched
 * operation lists are merged into the graph and saved.
 */
package io.mitenix.cesar.box.slack;

import com.ullink.slack.simpleslackapi.SlackSession;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.ChangeCommitter;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.commanders.SystemCommander;
import io.mitenix.cesar.box.ness.NessTanks;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.cesar.box.slack.helpers.Query;
import io.mitenix.cesar.box.slack.helpers.SlackMessageFormatter;
import io.mitenix.cesar.graph.AbstractSystem;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.cesar.graph.Server;
import io.mitenix.consul.schemas.Operation;
import io.mitenix.consul.schemas.OperationResult;
import io.mitenix.consul.schemas.SystemLog;
import io.mitenix.consul.schemas.SystemStatus;
import io.mitenix.konos.slack.Bot;
import io.mitenix.ness.inl.Message;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class ProjectSystemSlack extends SlackSection {
	/**
	 * Source of the datalake, graph, bot and project lookups the commands use.
	 */
	private CesarBox box;

	public ProjectSystemSlack(CesarBox box) {
		this.box = box;
	}

	public void init(SlackSession session) {
	}

	public String status(Bot.MessageProperties properties) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "No system has been connected";
		// Asks the running system for its status; null means it couldn't be reached.
		SystemStatus status = Query.SystemHelper.commander(box.datalake(), system).status();
		if (status != null) {
			// Publishes the status to the system status tank before replying, converted with
			// MessageManager.toInl and loaded as a message.
			NessTanks.systemStatus().feed(Message.load(MessageManager.toInl(status)));
			return system.label() + "> " + SlackMessageFormatter.format(status, properties.userTimeZone());
		}
		return "System couldn't be requested";
	}

	public String name(Bot.MessageProperties properties, String newName) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "No system has been connected";
		// The rename is not applied here; it is committed as a "rename" operation carrying the
		// user and the new name.
		ChangeCommitter.commit(InfrastructureOperation.message("rename", properties.username(), system, newName));
		return ":ok_hand:";
	}

	public String log(Bot.MessageProperties properties) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "No system has been connected";
		SystemLog log = Query.SystemHelper.commander(box.datalake(), system).log();
		if (log == null) return "Impossible retrieve log";
		// A non-empty remote log is uploaded to the channel as <label>.txt, and the empty return
		// means no extra text reply; an empty remote log falls back to the file on local disk.
		if (!log.value().isEmpty()) {
			box.cesarBot().sendFile(properties.channel(), system.label() + ".txt", log.value().getBytes());
			return "";
		}
		return readLocalLog(system);
	}

	private String readLocalLog(io.mitenix.cesar.graph.System system) {
		try {
			// The registry's log URL is read as a local file path. No URL gives an empty reply,
			// and an I/O failure is logged and yields null.
			URL log = system.registry().log();
			return log == null ? "" : new String(Files.readAllBytes(new File(log.getFile()).toPath()));
		} catch (IOException e) {
			Logger.getRootLogger().error(e.getMessage(), e);
			return null;
		}
	}

	public String subscribeLog(Bot.MessageProperties properties) {
		return "";
	}

	public String stopLog(Bot.MessageProperties properties) {
		return "";
	}

	/**
	 * A line break ends every responsible.
	 */
	public String responsibles(Bot.MessageProperties properties) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "No system has been connected";
		// Each line is the name, then ": channel" for a Slack contact and " email" for an email
		// contact, so one with both reads "name: channel email".
		StringBuilder builder = new StringBuilder();
		for (Responsible responsible : system.responsibles()) {
			builder.append(responsible.name$());
			if (responsible.isSlackContact())
				builder.append(": ").append(responsible.asSlackContact().slackChannel());
			if (responsible.isEmailContact())
				builder.append(" ").append(responsible.asEmailContact().email());
			builder.append("\n");
		}
		String result = builder.toString();
		// No responsibles leaves the builder empty, which becomes the fallback message.
		return result.isEmpty() ? "No responsibles are registered." : result;
	}

	public String parameter(Bot.MessageProperties properties, String name, String value) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "No system has been connected";
		// Committed as "changeparameter" with the name and value; the reply is the same whether or
		// not the system has deployments.
		ChangeCommitter.commit(InfrastructureOperation.message("changeparameter", properties.username(), system, name, value));
		if (system.deploymentList().isEmpty()) return ":ok_hand:";
		AbstractSystem.Deployment deployment = system.deploymentList().get(system.deploymentList().size() - 1);
		return ":ok_hand:";
	}

	public String start(Bot.MessageProperties properties) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "No system has been connected";
		// Only a true result commits a "changestatus" operation and builds the reply naming the
		// server that owns the system's consul.
		Boolean success = Query.SystemHelper.commander(box.datalake(), system).start();
		if (success) ChangeCommitter.commit(InfrastructureOperation.message("changestatus", properties.username(), system, "start"));
		return success ? system.label() + "> started on " + ((Server) system.consul().core$().ownerAs(Server.class)).name$() : "System couldn't be requested";
	}

	public String debug(Bot.MessageProperties properties) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "No system has been connected";
		Boolean success = Query.SystemHelper.commander(box.datalake(), system).debug();
		if (success) ChangeCommitter.commit(InfrastructureOperation.message("changestatus", properties.username(), system, "debug"));
		// On success the reply carries the ssh tunnel command built by connectionChain.
		return success ? system.label() + "> started on debug. Open console and start tunnel:\n" + connectionChain(system) : "System couldn't be requested";
	}

	public String stop(Bot.MessageProperties properties) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "No system has been connected";
		Boolean success = Query.SystemHelper.commander(box.datalake(), system).stop();
		if (success) ChangeCommitter.commit(InfrastructureOperation.message("changestatus", properties.username(), system, "stop"));
		return success ? system.label() + "> stopped on " + ((Server) system.consul().core$().ownerAs(Server.class)).name$() : "System couldn't be requested";
	}

	public String restart(Bot.MessageProperties properties) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "No system has been connected";
		Boolean success = Query.SystemHelper.commander(box.datalake(), system).restart();
		// A restart is recorded with the "start" status.
		if (success) ChangeCommitter.commit(InfrastructureOperation.message("changestatus", properties.username(), system, "start"));
		return success ? system.label() + "> restarted on " + ((Server) system.consul().core$().ownerAs(Server.class)).name$() : "System couldn't be requested";
	}

	public String parameters(Bot.MessageProperties properties) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "No system has been connected";
		// Parameters come from the last deployment in the list, one "name = value" per line; an
		// empty parameter list gives an empty string.
		if (system.deploymentList().isEmpty()) return "no deployments yet";
		AbstractSystem.Deployment deployment = system.deploymentList().get(system.deploymentList().size() - 1);
		return String.join("\n", deployment.parameterList().stream().map(p -> p.name$() + " = " + p.value()).collect(Collectors.toList()));
	}

	public String setResponsibles(Bot.MessageProperties properties, String[] users) {
		// Every name must match a responsible in the graph. The count of matches is compared with
		// the count of names, so an unknown name, or a name typed twice when the graph holds it
		// once (e.g. [a, a] matching one responsible), rejects the whole request before anything
		// is committed.
		List<String> newResponsibleNames = Arrays.asList(users);
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "No system has been connected";
		List<Responsible> responsibles = box.graph().responsibleList(r -> newResponsibleNames.contains(r.name$())).collect(Collectors.toList());
		if (responsibles.size() != newResponsibleNames.size()) return "Some responsible hasn't been found";
		ChangeCommitter.commit(InfrastructureOperation.message("setResponsibles", properties.username(), system, users));
		return ":ok_hand:";
	}

	public String datalake(Bot.MessageProperties properties) {
		if (properties.context() == null) return "No system has been connected";
		// Switches the context to the "systemDatalake" command; the first context object is named
		// in the reply.
		properties.context().command("systemDatalake");
		return "Connected to " + properties.context().getObjects()[0] + " datalake";
	}

	private String connectionChain(io.mitenix.cesar.graph.System system) {
		Server server = (Server) system.consul().core$().ownerAs(Server.class);
		// Splits the server URL at ':' so "host:2222" gives host and "-p 2222", and a URL without
		// a port gives no -p flag. The debug port is forwarded to the same port on the server's
		// 127.0.0.1.
		String[] url = server.url().split(":");
		return "`ssh -N " + (url.length > 1 ? "-p " + url[1] : "") + " mitenix@" + url[0] + " -L " + system.debugPort() + ":127.0.0.1:" + system.debugPort() + "`";
	}

	private io.mitenix.cesar.graph.System findSystem(Bot.MessageProperties properties) {
		Bot.Context context = properties.context();
		// Context objects hold the project at index 0, matched by name or position, and the system
		// at index 1, tried by name first and then by position, so a system whose name equals a
		// position number wins over the position lookup.
		if (context == null) return null;
		Project project = Query.ProjectHelper.searchProjectByNameOrPosition(box, context.getObjects()[0]);
		io.mitenix.cesar.graph.System system = Query.SystemHelper.searchSystemByName(box, project, context.getObjects()[1]);
		if (system == null) system = Query.SystemHelper.searchSystemByPosition(box, project, context.getObjects()[1]);
		return system;
	}

	public String operations(Bot.MessageProperties properties) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "";
		SystemCommander commander = new SystemCommander(box.datalake(), system);
		List<Operation> result = commander.operations();
		if (result != null) {
			// The fetched list is merged into the system and saved before the reply is built, so
			// listing also refreshes the stored operations.
			system.processNewOperations(result);
			system.save$();
			StringBuilder builder = new StringBuilder(system.label() + ">\n");
			for (Operation operation : result) {
				// Each operation is shown bold, followed by " : description" only when the
				// description is non-empty.
				builder.append("*").append(operation.name()).append("*");
				if (!operation.description().isEmpty()) builder.append(" : ").append(operation.description());
				builder.append("\n");
			}
			return builder.toString();
		}
		return "System couldn't be requested";
	}

	public String invoke(Bot.MessageProperties properties, String operation, String[] args) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "System not found";
		SystemCommander commander = new SystemCommander(box.datalake(), system);
		List<Operation> operations = commander.operations();
		if (operations == null) return "System couldn't be requested";
		// Picks the first operation whose name contains the typed text. The request below sends
		// the matched operation's name.
		Operation toExecute = operations.stream().filter(op -> op.name().contains(operation)).findFirst().orElse(null);
		if (toExecute == null) return "Operation not found";
		// An attached file's text is added as the last parameter. The list sent starts at its
		// second element, so args[0] is not forwarded.
		List<String> parameters = new ArrayList<>(Arrays.asList(args));
		if (properties.file() != null) {
			parameters.add(properties.file().textContent());
		}
		OperationResult result = commander.operation(new Operation().name(toExecute.name()).parameters(parameters.subList(1, parameters.size())));
		if (result != null) return system.label() + "> " + result.remarks();
		return "System couldn't be requested";
	}

	public String ssh(Bot.MessageProperties properties) {
		io.mitenix.cesar.graph.System system = findSystem(properties);
		if (system == null) return "System not found";
		Server server = (Server) system.consul().core$().ownerAs(Server.class);
		// Same host and port split as the debug tunnel, giving a plain login command.
		String[] url = server.url().split(":");
		return "`ssh " + (url.length > 1 ? "-p " + url[1] : "") + " mitenix@" + url[0] + "`";
	}

}

/*
 * Answers Slack commands about one deployed system, each returning the reply text. Almost every
 * command first resolves the system with findSystem from the first object of the message context
 * and answers NO_SYSTEM when none is found. Read and control commands go to the system's
 * commander, whose null or false answers become CANNOT_REQUEST. Renames and responsible changes go
 * to ChangeCommitter as infrastructure operations and are answered with OK.
 */
package io.mitenix.cesar.box.slack;

import com.ullink.slack.simpleslackapi.SlackSession;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.ChangeCommitter;
import io.mitenix.cesar.box.connectors.SystemCommander;
import io.mitenix.cesar.box.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.cesar.box.slack.helpers.Query;
import io.mitenix.cesar.box.slack.helpers.SlackMessageFormatter;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.System;
import io.mitenix.cesar.graph.System.Deployment;
import io.mitenix.consul.schemas.Operation;
import io.mitenix.consul.schemas.OperationResult;
import io.mitenix.consul.schemas.SystemLog;
import io.mitenix.consul.schemas.SystemStatus;
import io.mitenix.konos.slack.Bot;
import io.mitenix.konos.slack.Bot.MessageProperties;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class SystemSlack {
	private static final String NO_SYSTEM = "No system has been connected";
	private static final String OK = ":ok_hand:";
	private static final String CANNOT_REQUEST = "System couldn't be requested";
	private CesarBox box;

	public SystemSlack(CesarBox box) {
		this.box = box;
	}

	public void init(SlackSession session) {
	}


	/**
	 * Formats the commander's status in the user's time zone after an "alias> " prefix; a null
	 * status yields CANNOT_REQUEST.
	 */
	public String status(MessageProperties properties) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		SystemStatus status = Query.SystemHelper.commander(box.datalake(), system).status();
		if (status != null) return system.alias() + "> " + SlackMessageFormatter.format(status, properties.userTimeZone());
		return CANNOT_REQUEST;
	}

	/**
	 * Commits a "rename" operation carrying the requesting user and the new name, then answers OK;
	 * no result of the commit is checked.
	 */
	public String name(MessageProperties properties, String newName) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		ChangeCommitter.commit(box, InfrastructureOperation.message("rename", properties.username(), system, newName));
		return OK;
	}

	/**
	 * The log is sent to the asking channel as a file named after the alias, e.g. "sys.txt", only
	 * when its text is non-empty; the reply is "Requesting log..." either way.
	 */
	public String log(MessageProperties properties) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		SystemLog log = Query.SystemHelper.commander(box.datalake(), system).log();
		if(!log.value().isEmpty())
			box.cesarBot().sendFile(properties.channel(), system.alias() + ".txt", log.value().getBytes());
		return "Requesting log...";
	}

	public String responsibles(MessageProperties properties) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		StringBuilder builder = new StringBuilder();
		// Each responsible gives its label, then ": channel" for Slack contacts, then " email" and
		// for email contacts, and a newline.
		for (Responsible responsible : system.responsibles())
			builder.append(responsible.label()).append(responsible.isSlackContact() ? ": " + responsible.asSlackContact().slackChannel() : "").
					append(responsible.isEmailContact() ? " " + responsible.asEmailContact().email() : "").append("\n");
		// An empty result can only come from an empty responsibles list, because each entry adds
		// at least a newline.
		String result = builder.toString();
		return result.isEmpty() ? "No responsibles are registered." : result;
	}

	/**
	 * Lists the last deployment's parameters as "name = value" lines; an empty deployment list
	 * makes get(-1) throw IndexOutOfBoundsException.
	 */
	public String parameter(MessageProperties properties, String name, String value) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		Deployment deployment = system.deploymentList().get(system.deploymentList().size()-1);
		return String.join("\n", deployment.parameterList().stream().map(p -> p.name$() + " = " + p.value()).collect(Collectors.toList()));
	}

	public String start(MessageProperties        properties) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		Boolean success = Query.SystemHelper.commander(box.datalake(), system).start();
		// Only a true result produces the "started" reply; null or false is reported as
		// CANNOT_REQUEST.
		return Boolean.TRUE.equals(success) ? system.alias() + "> started on " + ((Server)system.consul().core$().ownerAs(Server.class)).name$() : CANNOT_REQUEST;
	}

	/**
	 * On success the reply adds the ssh tunnel command from connectionChain, which forwards the
	 * system's debug port.
	 */
	public String debug(MessageProperties        properties) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		Boolean success = Query.SystemHelper.commander(box.datalake(), system).debug();
		return Boolean.TRUE.equals(success) ? system.alias() + "> started on debug. Open console and start tunnel:\n" + connectionChain(system) : CANNOT_REQUEST;
	}

	public String stop(MessageProperties properties) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		Boolean success = Query.SystemHelper.commander(box.datalake(), system).stop();
		return Boolean.TRUE.equals(success) ? system.alias() + "> stopped on " + ((Server)system.consul().core$().ownerAs(Server.class)).name$() : CANNOT_REQUEST;
	}

	public String restart(MessageProperties properties) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		Boolean success = Query.SystemHelper.commander(box.datalake(), system).restart();
		return Boolean.TRUE.equals(success) ? system.alias() + "> restarted on " + ((Server)system.consul().core$().ownerAs(Server.class)).name$() : CANNOT_REQUEST;
	}

	public String parameters(MessageProperties  properties) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		Deployment deployment = system.deploymentList().get(system.deploymentList().size()-1);
		return String.join("\n", deployment.parameterList().stream().map(p -> p.name$() + " = " + p.value()).collect(Collectors.toList()));
	}

	/**
	 * Counts are compared, so a repeated name in users also fails the check: users [u1, u1] finds
	 * one responsible for two names.
	 */
	public String setResponsibles(MessageProperties properties, String[] users) {
		List<String> newResponsibleNames = Arrays.asList(users);
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		List<Responsible> responsibles = box.graph().responsibleList(r -> newResponsibleNames.contains(r.username())).collect(Collectors.toList());
		if (responsibles.size() != newResponsibleNames.size()) return "Some responsible hasn't been found";
		ChangeCommitter.commit(box, InfrastructureOperation.message("setResponsibles", properties.username(), system, users));
		return OK;
	}

	/**
	 * Needs only a context and no resolved system: it runs the "systemDatalake" command and
	 * reports the context's first object.
	 */
	public String datalake(MessageProperties properties) {
		if (properties.context() == null) return NO_SYSTEM;
		properties.context().command("systemDatalake");
		return "Connected to " + properties.context().getObjects()[0] + " datalake";
	}

	private String connectionChain(System system) {
		Server server = (Server) system.consul().core$().ownerAs(Server.class);
		String[] url = server.url().split(":");
		return "`ssh -N -p " + url[1] + " deploy@" + url[0] + " -L " + system.debugPort() + ":127.0.0.1:" + system.debugPort() + "`";
	}

	/**
	 * Tries the first context object as a system name, then as a position; a null context gives
	 * null.
	 */
	private System findSystem(MessageProperties properties) {
		Bot.Context context = properties.context();
		if (context == null) return null;
		System system = Query.SystemHelper.searchSystemByName(box, context.getObjects()[0]);
		return system == null ? Query.SystemHelper.searchSystemByPosition(box, context.getObjects()[0]) : system;
	}

	/**
	 * Writes an "alias>" header, then one "operation(types)" line per operation; only a null list
	 * gives CANNOT_REQUEST.
	 */
	public String operations(MessageProperties properties) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		SystemCommander commander = new SystemCommander(box.datalake(), system);
		List<Operation> result = commander.operations();
		if (result != null) {
			StringBuilder builder = new StringBuilder(system.alias() + ">\n");
			for (Operation operation : result)
				builder.append(operation.operation()).append("(").append(parameters(operation)).append(")\n");
			return builder.toString();
		}
		return CANNOT_REQUEST;
	}

	/**
	 * [java.lang.String, java.util.List] becomes "String, List".
	 */
	private String parameters(Operation operation) {
		return String.join(", ", operation.parameters()).replace("java.util.", "").replace("java.lang.", "");
	}

	/**
	 * The first element of args is left out and the rest become the operation's parameters, e.g.
	 * [x, a, b] sends (a, b); an empty array makes subList(1, 0) throw IllegalArgumentException.
	 */
	public String invoke(MessageProperties properties, String operation, String[] args) {
		System system = findSystem(properties);
		if (system == null) return NO_SYSTEM;
		SystemCommander commander = new SystemCommander(box.datalake(), system);
		List<String> parameters = Arrays.asList(args);
		OperationResult result = commander.operation(system.alias(), new Operation().operation(operation).parameters(parameters.subList(1, parameters.size())));
		if (result != null) return system.alias() + "> " + result.remarks();
		return CANNOT_REQUEST;
	}

}

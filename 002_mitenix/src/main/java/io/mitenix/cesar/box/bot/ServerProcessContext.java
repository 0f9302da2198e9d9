/*
 * Answers chat commands about one process, the one named by the conversation context, whose first
 * two objects hold a server name and a process name or position. Most commands start from
 * findProcess and return a fixed message when nothing matches. Live data and lifecycle actions go
 * through the Consul accessor of the process's deployed server. Renames, parameter changes and
 * responsibles are sent as messages to the box's committer instead of being changed in the graph
 * here. Rollback rebuilds a deployment request from a stored deployment and runs the deployer on
 * its own thread, so the reply is sent before the deployment ends.
 */
package io.mitenix.cesar.box.bot;

import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.slack.Bot.Context;
import io.mitenix.alexandria.slack.Bot.MessageProperties;
import io.mitenix.alexandria.slack.Bot.SlackAttachment;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.accessors.ConsulAccessor;
import io.mitenix.cesar.box.accessors.ServerProcessDeployer;
import io.mitenix.cesar.box.actions.GetApplicationLogAction;
import io.mitenix.cesar.box.bot.helpers.BotMessageFormatter;
import io.mitenix.cesar.box.schemas.ProcessDeployment;
import io.mitenix.cesar.datahub.events.OperationResult;
import io.mitenix.cesar.datahub.events.Operations.Operation;
import io.mitenix.cesar.datahub.events.consul.process.ProcessLog;
import io.mitenix.cesar.datahub.events.consul.process.ProcessStatus;
import io.mitenix.cesar.graph.Artifact;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.User;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Chat commands that act on the process named in the conversation context: status, log, lifecycle
 * changes, operations and rollbacks.
 */
public class ServerProcessContext extends ChatSection {

	/**
	 * Taken from the box once at construction and used for the server and process lookups in
	 * findProcess.
	 */
	private final CesarGraph graph;
	private CesarBox box;

	public ServerProcessContext(CesarBox box) {
		super(box);
		this.box = box;
		this.graph = box.graph();
	}

	public String status(MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		ProcessStatus status = box.consulAccessor(process.deployedServer()).processStatus(process);
		// A null status means the accessor got no answer, which is reported as CANNOT_REQUEST
		// rather than as an empty status line.
		return status != null ? icon(process.deployedServer()) + "*" + process.label() + "* " + BotMessageFormatter.format(status, properties.timeZone()) : this.CANNOT_REQUEST;
	}

	public String name(MessageProperties properties, String newName) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		// OK only confirms that the rename message was committed; the new name reaches the graph
		// through whatever consumes that message.
		this.box.committer().commit(MessageManager.infrastructureOperationMessage("rename", properties.username(), process, newName));
		return OK;
	}

	public Object log(MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		ProcessLog log = this.box.consulAccessor(process.deployedServer()).processLog(process);
		if (log == null) return "*Impossible to retrieve log*";
		String value = log.value();
		// A log with content is sent as a text attachment named after the process label, for
		// example "api.txt". An empty value falls back to the log read through
		// GetApplicationLogAction.
		if (!value.isEmpty())
			return new SlackAttachment(value.getBytes(), process.label() + ".txt", process.label() + ".txt");
		else
			return readLocalLog(process);
	}

	private String readLocalLog(Process process) {
		try {
			// The action's fields must all be set before execute, and only its first page is
			// returned.
			GetApplicationLogAction action = new GetApplicationLogAction();
			action.box = this.box;
			action.server = process.deployedServer().name$();
			action.application = process.identifier();
			action.page = 1;
			return action.execute();
		} catch (BadRequest | NotFound e) {
			// Both lookup failures are logged and answered with the same message used when the
			// Consul log is null.
			Logger.error(e.getMessage(), e);
			return "*Impossible to retrieve log*";
		}
	}

	/**
	 * A chart of the process's status history for memory (Mb), cpu (%) or threads, as a PNG file.
	 */
	public Object history(MessageProperties properties, String metric) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		// The metric word picks the value plotted from each stored status: cpu and memory usage as
		// they are, threads widened to double. Any other word leaves the mapper null.
		Function<io.mitenix.cesar.graph.ProcessStatus, Double> mapper = metric.equals("cpu") ? s -> s.cpuUsage() : metric.equals("memory") ? s -> s.memoryUsage() : metric.equals("threads") ? s -> (double) s.threads() : null;
		if (mapper == null) return "The metric must be memory, cpu or threads";
		String title = process.label() + " " + metric;
		// The unit label is chosen by the same metric word as the mapper, so "cpu" is paired with
		// "%" and "memory" with "Mb".
		BufferedImage chart = LineChartBuilder.build(process.processStatusList(), mapper, title, metric.equals("cpu") ? "%" : metric.equals("memory") ? "Mb" : "threads", properties.timeZone());
		try {
			// The chart is encoded as PNG in memory, and its bytes become the attachment, named
			// for example "api_memory.png".
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(chart, "png", png);
			return new SlackAttachment(png.toByteArray(), process.label() + "_" + metric + ".png", title);
		} catch (IOException e) {
			Logger.error(e);
			return this.CANNOT_REQUEST;
		}
	}

	/**
	 * The last lines (10 when not given) of the log the box keeps for the process.
	 */
	public String tail(MessageProperties properties, String lines) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		try {
			// A log file that does not exist is treated like an empty one, so it gets the "empty"
			// reply instead of an IOException.
			List<String> log = process.currentLog().exists() ? Files.readAllLines(process.currentLog().toPath()) : new ArrayList<>();
			int count = lines.isEmpty() ? 10 : Integer.parseInt(lines);
			// The window is the last count lines, clamped at the start: with 25 lines and count 10
			// the sublist is 15 to 25, and with count 40 it is 0 to 25, the whole log.
			return log.isEmpty() ? "The log is empty" : String.join("\n", log.subList(Math.max(0, log.size() - count), log.size()));
		} catch (IOException | NumberFormatException e) {
			return "*Impossible to retrieve log*";
		}
	}

	public String subscribeLog(MessageProperties properties) {
		return "";
	}

	public String stopLog(MessageProperties properties) {
		return "";
	}

	/**
	 * Each responsible appears as its name, then ": channel" for developers, then " mail" and the
	 * end of the line.
	 */
	public String responsibles(MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		StringBuilder builder = new StringBuilder();
		for (io.mitenix.cesar.graph.User user : process.responsibles()) {
			builder.append(user.name$());
			if (user.isDeveloper()) builder.append(": ").append(user.asDeveloper().slackChannel());
			builder.append(" ").append(user.mail()).append("\n");
		}
		final String s = builder.toString();
		// A process with no responsibles builds an empty string, which is replaced by the explicit
		// message.
		return s.isEmpty() ? "No responsibles are registered." : s;
	}

	public String parameter(MessageProperties properties, String name, String value) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		Process.Deployment deployment = process.currentDeployment();
		// The name must already exist among the current deployment's parameters, because this
		// command only changes existing ones.
		if (deployment.parameterList().stream().noneMatch(p -> p.name().equals(name))) return "Parameter not found";
		// A value that starts with "<" loses its first and last characters, so "<abc>" becomes
		// "abc".
		if (value.startsWith("<")) value = value.substring(1, value.length() - 1);
		this.box.committer().commit(MessageManager.infrastructureOperationMessage("changeparameter", properties.username(), process, name, value));
		return OK;
	}

	public String start(MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		// The committed status change follows the accessor's result, so a failed start leaves no
		// "start" message behind.
		Boolean success = this.box.consulAccessor(process.deployedServer()).startProcess(process);
		if (success)
			this.box.committer().commit(MessageManager.processMessage("changestatus", properties.username(), process, "start"));
		// The server named in the reply is the owner of the process's consul node, found through
		// core$().ownerAs(Server.class).
		return success ? icon(process.deployedServer()) + "*" + process.label() + "* started on " + process.consul().core$().ownerAs(Server.class).name$() : this.CANNOT_REQUEST;
	}

	public String debug(MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		Boolean success = this.box.consulAccessor(process.deployedServer()).debugProcess(process);
		if (success)
			this.box.committer().commit(MessageManager.processMessage("changestatus", properties.username(), process, "debug"));
		// The reply gives the process's debug port, the port the tunnel must forward to.
		return success ? icon(process.deployedServer()) + "*" + process.label() + "* started on debug. Open console and start tunnel to port: `" + process.debugPort() + "`" : this.CANNOT_REQUEST;
	}

	public String stop(MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		return stop(properties, process);
	}

	/**
	 * Lets callers that already hold a Process stop it without the context lookup, with the same
	 * commit-on-success rule as start.
	 */
	String stop(MessageProperties properties, Process process) {
		Boolean success = this.box.consulAccessor(process.deployedServer()).stopProcess(process);
		if (success)
			this.box.committer().commit(MessageManager.processMessage("changestatus", properties.username(), process, "stop"));
		return success ? icon(process.deployedServer()) + "*" + process.label() + "* stopped on " + process.consul().core$().ownerAs(Server.class).name$() : this.CANNOT_REQUEST;
	}

	public String restart(MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		Boolean success = this.box.consulAccessor(process.deployedServer()).restartProcess(process);
		if (success)
			this.box.committer().commit(MessageManager.processMessage("changestatus", properties.username(), process, "restart"));
		return success ? icon(process.deployedServer()) + "*" + process.label() + "* restarted on " + process.consul().core$().ownerAs(Server.class).name$() : this.CANNOT_REQUEST;
	}

	public String parameters(MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;
		if (process.deploymentList().isEmpty()) return "no deployments yet";
		// Parameters are read from the last deployment in the list; a deployment without
		// parameters gives an empty reply.
		Process.Deployment deployment = process.deploymentList().get(process.deploymentList().size() - 1);
		return String.join("\n",
				deployment.parameterList().stream().map(p -> p.name$() + " = " + p.value()).collect(Collectors.toList())
		);
	}

	public String setResponsibles(MessageProperties properties, String[] users) {
		List<String> newResponsibleNames = Arrays.asList(users);
		Process process = findProcess(properties);
		if (process == null) return this.NO_PROCESS;

		// Users are matched by exact name. A size mismatch rejects the whole request, so ["ana",
		// "ana"] (two names, one user found) is refused like an unknown name.
		List<io.mitenix.cesar.graph.User> responsibles = this.box.graph().userList(r -> newResponsibleNames.contains(r.name$())).collect(Collectors.toList());
		if (responsibles.size() != newResponsibleNames.size())
			return "Some responsible hasn't been found";
		this.box.committer().commit(MessageManager.infrastructureOperationMessage("setResponsibles", properties.username(), process, users));
		return OK;
	}

	/**
	 * Looks up the server name in object 0 first, then reads object 1 as a process name and,
	 * failing that, as a position on that server. A missing context or unknown server gives null.
	 */
	private Process findProcess(MessageProperties properties) {
		Context context = properties.context();
		if (context == null) return null;
		final String serverName = context.getObjects()[0];
		final Server server = graph.searchServerByName(serverName);
		if (server == null) return null;
		String processName = context.getObjects()[1];
		Process process = this.graph.searchProcessByName(server.name$(), processName);
		if (process == null) process = this.graph.searchProcessByPosition(server.name$(), context.getObjects()[1]);
		return process;
	}

	public String operations(MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "";
		ConsulAccessor commander = this.box.consulAccessor(process.deployedServer());
		List<Operation> result = commander.processOperations(process);
		if (result == null) return this.CANNOT_REQUEST;
		// The fetched operations are recorded on the process and saved before the list is
		// formatted, so the graph keeps the latest set.
		process.processNewOperations(result);
		process.save$();
		StringBuilder builder = new StringBuilder(icon(process.deployedServer()) + process.label() + ">\n");
		for (Operation operation : result) {
			// Each line is the bold operation name, plus " : description" only when the
			// description is not empty.
			builder.append("*").append(operation.name()).append("*");
			if (!operation.description().isEmpty())
				builder.append(" : ").append(operation.description());
			builder.append("\n");
		}
		return builder.toString();
	}

	public Object invoke(MessageProperties properties, String operation, String[] args) {
		Process process = findProcess(properties);
		if (process == null) return "Process not found";
		ConsulAccessor commander = this.box.consulAccessor(process.deployedServer());
		// The live operation list is fetched only to check that the requested name exists before
		// anything is invoked.
		List<Operation> operations = commander.processOperations(process);
		if (operations == null) return this.CANNOT_REQUEST;
		Operation toExecute = operations.stream().filter(op -> op.name().equals(operation)).findFirst().orElse(null);
		if (toExecute == null) return "Operation not found";
		List<String> parameters = new ArrayList<>(Arrays.asList(args));
		try {
			if (properties.attachment() != null)
				parameters.add(new String(properties.attachment().getInputStream().readAllBytes(), StandardCharsets.UTF_8));
			OperationResult result = commander.processOperation(new Operation().processId(process.identifier())
					.name(operation)
					.parameters(parameters.subList(1, parameters.size())));
			if (result == null) return this.CANNOT_REQUEST;
			String remarks = result.remarks();
			if (result.remarksIsFile()) {
				// Remarks flagged as a file go back as an attachment, with an .html name when they
				// begin with "<html>" and a .txt name otherwise.
				String fileName = process.label() + "_" + operation + (remarks.startsWith("<html>") ? ".html" : ".txt");
				return new SlackAttachment(remarks.getBytes(), fileName, fileName);
			} else
				return icon(process.deployedServer()) + "*" + process.label() + "* " + remarks;
		} catch (IOException e) {
			Logger.error(e);
			return this.CANNOT_REQUEST;
		}
	}


	public String ssh(MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "Process not found";
		Server server = this.box.graph().serverOf(process);
		if (server == null) return "Server not found";
		Server.RemoteConnection connection = server.remoteConnection();
		if (connection == null) return "Remote connection chain is not defined yet";
		// Builds a ready-to-paste command from the remote connection of the server that holds the
		// process, for example "ssh -p 22 deploy@host".
		return "`ssh -p " + connection.port() + " " + connection.user() + "@" + connection.url() + "`";
	}

	public String deployments(MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "Process not found";
		List<Process.Deployment> deployments = process.deploymentList();
		if (deployments.isEmpty()) return "No deployments";
		StringBuilder builder = new StringBuilder();
		for (Process.Deployment d : deployments)
			builder.append(d.name$()).append(" -> ").append(d.artifact().identifier()).append("\n");
		return builder.toString();
	}

	public String rollback(MessageProperties properties, String deployment) {
		Process process = findProcess(properties);
		if (process == null) return "Process not found";
		// The first deployment whose name matches exactly is taken, and the current deployment is
		// refused.
		List<Process.Deployment> matches = process.deploymentList(d -> d.name$().equals(deployment));
		Process.Deployment selected = matches.isEmpty() ? null : matches.get(0);
		if (selected == null) return "Deployment not found";
		if (selected.equals(process.currentDeployment())) return "This is current deployment";
		// The deployer needs the graph User whose name equals the chat username, so an unknown
		// chat user stops the rollback.
		User user = userFrom(properties);
		if (user == null) return "User not found";
		// The deployment runs on a new thread, so the reply does not wait for it and does not
		// report its outcome.
		new Thread(() -> new ServerProcessDeployer(this.box, process.deployedServer(), deploymentSchema(process, selected), user).deploy()).start();
		return "Launching new deployment";
	}

	/**
	 * Builds a deployment request from a stored deployment. Artifact coordinates, JVM options,
	 * packaging and prerequisites come from that deployment; the destination server and JMX port
	 * come from the process's consul node.
	 */
	private ProcessDeployment deploymentSchema(Process process, Process.Deployment d) {
		ProcessDeployment deployment = new ProcessDeployment()
				.groupId(d.artifact().group())
				.artifactId(d.artifact().artifactId())
				.version(d.artifact().version());
		return deployment.destinationServer(process.consul().core$().ownerAs(Server.class).name$())
				.artifactoryList(map(d.artifact().artifactoryList()))
				.jmxPort(process.consul().jmxPort())
				.jvmOptions(d.jvmOptions())
				.packaging(packaging(d))
				.prerequisites(new ProcessDeployment.Prerequisites().hdd(d.prerequisites().hdd()).memory(d.prerequisites().memory()));
	}

	private User userFrom(MessageProperties properties) {
		// Returns the first user whose name equals the message's username, or null when none does.
		return this.box.graph().userList(u -> u.name$().equals(properties.username())).findFirst().orElse(null);
	}

	private ProcessDeployment.Packaging packaging(Process.Deployment d) {
		ProcessDeployment.Packaging packaging = new ProcessDeployment.Packaging();
		// Each stored parameter is copied by name and value into the packaging, together with the
		// artifact's classpath prefix.
		d.parameterList().forEach(p -> packaging.parameterList().add(new ProcessDeployment.Packaging.Parameter().name(p.name()).value(p.value())));
		packaging.classpathPrefix(d.artifact().classpathPrefix());
		return packaging;
	}

	private List<ProcessDeployment.Artifactory> map(List<Artifact.Artifactory> list) {
		// Each artifact repository keeps its Maven id, URL and authentication user and password in
		// the request's repository list.
		return list.stream().map(a -> new ProcessDeployment.Artifactory()
				.id(a.mavenId()).url(a.url())
				.user(a.authentication().user())
				.password(a.authentication().password()))
				.collect(Collectors.toList());
	}

}

/*
 * Slack commands that act on one process picked through the conversation context. Each public
 * command first resolves the process with findProcess and answers with a fixed text when none is
 * found. It then does one of three things: queries or drives the running process through a
 * ProcessCommander built over box.nessAccessor(), records a change by committing a message through
 * box.committer(), or reads deployment data held in the graph. Rollback rebuilds a
 * ProcessDeployment schema from a stored deployment and hands it to ProcessDeployer. Replies are
 * Slack-formatted strings, and an empty string means the answer went out another way, such as a
 * file upload.
 */
package io.mitenix.cesar.box.slack;

import com.ullink.slack.simpleslackapi.SlackSession;

import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.inl.Inl;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.slack.Bot;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetProcessLogAction;
import io.mitenix.cesar.box.commanders.ProcessCommander;
import io.mitenix.cesar.box.commanders.ProcessDeployer;
import io.mitenix.cesar.box.datalake.Datalake;
import io.mitenix.cesar.box.schemas.ProcessDeployment;
import io.mitenix.cesar.box.slack.helpers.Query.ProjectHelper;
import io.mitenix.cesar.graph.Artifact;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.User;
import io.mitenix.cesar.graph.developer.DeveloperUser;
import io.mitenix.consul.box.schemas.Operation;
import io.mitenix.consul.box.schemas.OperationResult;
import io.mitenix.consul.box.schemas.ProcessLog;
import io.mitenix.consul.box.schemas.ProcessStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static io.mitenix.cesar.box.MessageManager.message;
import static io.mitenix.cesar.box.slack.helpers.Query.ProcessHelper.commander;
import static io.mitenix.cesar.box.slack.helpers.Query.ProcessHelper.searchProcessByName;
import static io.mitenix.cesar.box.slack.helpers.Query.ProcessHelper.searchProcessByPosition;
import static io.mitenix.cesar.box.slack.helpers.SlackMessageFormatter.format;

public class ProjectProcessSlack extends SlackSection {
	private CesarBox box;

	public ProjectProcessSlack(CesarBox box) {
		this.box = box;
	}

	public void init(SlackSession session) {
	}

	/**
	 * Queries live status. A non-null result is also fed to the process-status datalake stream as
	 * an Inl message before being formatted in the user's time zone; null means the remote call
	 * failed.
	 */
	public String status(Bot.MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "No process has been connected";
		ProcessStatus result = commander(box.nessAccessor(), process).status();
		if (result != null) {
			Datalake.processstatus().feed(Inl.toMessage(result));
			return "*" + process.label() + "* " + format(result, properties.userTimeZone());
		}
		return "Process couldn't be requested";
	}

	/**
	 * The rename is not applied here: a "rename" message with the user, process and new name is
	 * committed, and the reply only confirms that commit.
	 */
	public String name(Bot.MessageProperties properties, String name) {
		Process process = findProcess(properties);
		if (process == null) return "No process has been connected";
		box.committer().commit(message("rename", properties.username(), process, name));
		return ":ok_hand:";
	}

	/**
	 * There are three outcomes. A non-empty remote log is uploaded to the channel as
	 * "<label>.txt", and an empty string is returned so no extra text is posted. An empty remote
	 * log falls back to the locally stored one. A null result means the process could not be
	 * reached.
	 */
	public String log(Bot.MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "No process has been connected";
		ProcessCommander commander = commander(box.nessAccessor(), process);
		ProcessLog result = commander.log();
		if (result != null) {
			if (!result.value().isEmpty()) {
				box.cesarBot().sendFile(properties.channel(), process.label() + ".txt", result.value().getBytes());
				return "";
			}
			return readLocalLog(process);
		} else
			return "*Impossible to retrieve log*";
	}

	/**
	 * Runs GetProcessLogAction with the names of the process and of the project that owns it. A
	 * BadRequest is logged and turned into the same failure text that log uses.
	 */
	private String readLocalLog(Process process) {
		try {
			GetProcessLogAction action = new GetProcessLogAction();
			action.box = box;
			action.process = process.name$();
			action.project = process.graph().projectOf(process).name$();
			return action.execute();
		} catch (BadRequest e) {
			Logger.error(e.getMessage(), e);
		}
		return "*Impossible to retrieve log*";
	}

	public String subscribeLog(Bot.MessageProperties properties) {
		return "";
	}

	public String stopLog(Bot.MessageProperties properties) {
		return "";
	}

	/**
	 * Builds one line per responsible: the name, then ": <slack channel>" for developers and "
	 * <email>" for email contacts. A user that is both gets both suffixes. With no responsibles
	 * the builder stays empty, which maps to the fallback text.
	 */
	public String responsibles(Bot.MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "No process has been connected";
		StringBuilder builder = new StringBuilder();
		for (User responsible : process.responsibles()) {
			builder.append(responsible.name$());
			if (responsible.isDeveloper())
				builder.append(": ").append(responsible.asDeveloper().slackChannel());
			if (responsible.isEmailContact())
				builder.append(" ").append(responsible.asEmailContact().email());
			builder.append("\n");
		}
		String string = builder.toString();
		return string.isEmpty() ? "No responsibles are registered." : string;
	}

	/**
	 * Commits a "changeparameter" message carrying the parameter name and value; the reply only
	 * confirms the commit.
	 */
	public String parameter(Bot.MessageProperties properties, String pName, String pValue) {
		Process process = findProcess(properties);
		if (process == null) return "No process has been connected";
		box.committer().commit(message("changeparameter", properties.username(), process, pName, pValue));
		Process.Deployment deployment = process.deploymentList().isEmpty() ? null : process.deploymentList().get(process.deploymentList().size() - 1);
		return ":ok_hand:";
	}

	/**
	 * The remote start runs first. Only when it reports true is a "changestatus" message with
	 * "start" committed, so the recorded status changes only after a successful request.
	 */
	public String start(Bot.MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "No process has been connected";
		Boolean result = commander(box.nessAccessor(), process).start();
		if (result) {
			box.committer().commit(message("changestatus", properties.username(), process, "start"));
		}
		// The server named in the reply is the owner of the process's consul node, cast to Server.
		return result ? "*" + process.label() + "* started on " + ((Server) process.consul().core$().ownerAs(Server.class)).name$() : "Process couldn't be requested";
	}

	/**
	 * Same pattern as start, committing "debug"; the reply gives the process's debug port for a
	 * tunnel.
	 */
	public String debug(Bot.MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "No process has been connected";
		Boolean result = commander(box.nessAccessor(), process).debug();
		if (result) {
			box.committer().commit(message("changestatus", properties.username(), process, "debug"));
		}
		return result ? "*" + process.label() + "* started on debug. Open console and start tunnel to port: `" + process.debugPort() + "`" : "Process couldn't be requested";
	}

	/**
	 * Same pattern as start, committing "stop" only after the remote stop succeeds.
	 */
	public String stop(Bot.MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "No process has been connected";
		Boolean result = commander(box.nessAccessor(), process).stop();
		if (result) {
			box.committer().commit(message("changestatus", properties.username(), process, "stop"));
		}
		return result ? "*" + process.label() + "* stopped on " + ((Server) process.consul().core$().ownerAs(Server.class)).name$() : "Process couldn't be requested";
	}

	/**
	 * Same pattern as start, committing "restart" only after the remote restart succeeds.
	 */
	public String restart(Bot.MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "No process has been connected";
		Boolean result = commander(box.nessAccessor(), process).restart();
		if (result) {
			box.committer().commit(message("changestatus", properties.username(), process, "restart"));
		}
		return result ? "*" + process.label() + "* restarted on " + ((Server) process.consul().core$().ownerAs(Server.class)).name$() : "Process couldn't be requested";
	}

	/**
	 * Lists the parameters of the last entry in deploymentList, one "name = value" per line. For a
	 * single parameter "Xmx" with value "2g" the reply is "Xmx = 2g".
	 */
	public String parameters(Bot.MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "No process has been connected";
		if (process.deploymentList().isEmpty()) return "no deployments yet";
		Process.Deployment deployment = process.deploymentList().get(process.deploymentList().size() - 1);
		return String.join("\n", deployment.parameterList().stream().map(p -> p.name$() + " = " + p.value()).collect(Collectors.toList()));
	}

	/**
	 * Every given name must match a graph user, checked by comparing the count of matching users
	 * with the count of names. For names ["x", "y"] with only x in the graph, 1 differs from 2 and
	 * nothing is committed. Repeating a name also makes the counts differ, since one user matches
	 * both entries.
	 */
	public String setResponsibles(Bot.MessageProperties properties, String[] users) {
		List<String> newResponsibleNames = Arrays.asList(users);
		Process process = findProcess(properties);

		if (process == null) return "No process has been connected";

		List<User> responsibles = box.graph().userList(r -> newResponsibleNames.contains(r.name$())).collect(Collectors.toList());
		if (responsibles.size() != newResponsibleNames.size())
			return "Some responsible hasn't been found";
		box.committer().commit(message("setResponsibles", properties.username(), process, users));
		return ":ok_hand:";
	}

	/**
	 * Switches the context's command to processDatalake and leaves its objects as they are. The
	 * reply echoes the first object, the same project reference that findProcess reads.
	 */
	public String datalake(Bot.MessageProperties properties) {
		if (properties.context() == null) return "No process has been connected";
		properties.context().command("processDatalake");
		return "Connected to " + properties.context().getObjects()[0] + " datalake";
	}

	private String connectionChain(Process process) {
		Server server = box.graph().serverOf(process);
		if (server == null) return "Server not found";
		Server.RemoteConnection chain = server.remoteConnection();
		if (chain == null) return "Remote connection chain is not already defined";
		return "`ssh -p " + chain.port() + " " + chain.user() + "@" + chain.url() + "`";
	}

	/**
	 * objects[0] names the project by name or list position. objects[1] is either
	 * "server#process", as ProjectSlack.process writes it, or a position. For "srv1#api" the parts
	 * "srv1" and "api" are passed separately to the name search. If that search fails, or there is
	 * no "#", objects[1] is retried as a position. A missing context gives null, and each caller
	 * checks for null before using the result.
	 */
	private Process findProcess(Bot.MessageProperties properties) {
		Bot.Context context = properties.context();
		if (context == null) return null;
		Project project = ProjectHelper.searchProjectByNameOrPosition(box, context.getObjects()[0]);
		String processName = context.getObjects()[1];
		Process process = processName.contains("#") ? searchProcessByName(box, project, processName.split("#")[0], processName.split("#")[1]) : null;
		return process == null ? searchProcessByPosition(box, project, context.getObjects()[1]) : process;
	}


	/**
	 * Fetches the process's remote operations, stores them on the process with
	 * processNewOperations and saves it. Each operation is then listed as "*name*", plus " :
	 * description" when the description is non-empty. An unresolved process yields an empty reply.
	 */
	public String operations(Bot.MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null)
			return "";
		ProcessCommander commander = new ProcessCommander(box.nessAccessor(), process);
		List<Operation> result = commander.operations();
		if (result != null) {
			process.processNewOperations(result);
			process.save$();
			StringBuilder builder = new StringBuilder(process.label() + ">\n");
			for (Operation operation : result) {
				builder.append("*").append(operation.name()).append("*");
				if (!operation.description().isEmpty())
					builder.append(" : ").append(operation.description());
				builder.append("\n");
			}
			return builder.toString();
		}
		return "Process couldn't be requested";
	}

	/**
	 * Fetches the operation list first, so an unknown operation name is rejected before anything
	 * is sent to the process.
	 */
	public String invoke(Bot.MessageProperties properties, String op, String[] params) {
		Process process = findProcess(properties);
		if (process == null)
			return "Process not found";
		ProcessCommander commander = new ProcessCommander(box.nessAccessor(), process);
		List<Operation> operations = commander.operations();
		if (operations == null)
			return "Process couldn't be requested";
		Operation toExecute = operations.stream().filter(o -> o.name().equals(op)).findFirst().orElse(null);
		if (toExecute == null)
			return "Operation not found";
		List<String> parameters = new ArrayList<>(Arrays.asList(params));
		if (properties.file() != null)
			parameters.add(properties.file().textContent());
		OperationResult result = commander.operation(new Operation().name(op).parameters(parameters.subList(1, parameters.size())));
		if (result != null)
			return "*" + process.label() + "* " + result.remarks();
		return "Process couldn't be requested";
	}

	/**
	 * Builds an ssh command line from the remote connection of the server hosting the process. For
	 * example, port 2222, user deploy and url host give `ssh -p 2222 deploy@host`.
	 */
	public String ssh(Bot.MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "Process not found";
		Server server = box.graph().serverOf(process);
		if (server == null) return "Server not found";
		Server.RemoteConnection chain = server.remoteConnection();
		if (chain == null) return "Remote connection chain is not already defined";
		return "`ssh -p " + chain.port() + " " + chain.user() + "@" + chain.url() + "`";
	}

	/**
	 * One line per deployment in stored order: the deployment name, an arrow, then the artifact
	 * identifier.
	 */
	public String deployments(Bot.MessageProperties properties) {
		Process process = findProcess(properties);
		if (process == null) return "Process not found";
		List<Process.Deployment> deployments = process.deploymentList();
		if (deployments.isEmpty()) return "No deployments";
		StringBuilder builder = new StringBuilder();
		for (Process.Deployment deployment : deployments)
			builder.append(deployment.name$()).append(" -> ").append(deployment.artifact().identifier()).append("\n");
		return builder.toString();
	}

	/**
	 * Redeploys an earlier deployment, which must exist by name and must differ from the current
	 * one. The requesting Slack user must resolve to a developer, who is passed to ProcessDeployer
	 * with a schema rebuilt from that deployment. The reply does not report the outcome of
	 * deploy().
	 */
	public String rollback(Bot.MessageProperties properties, String d) {
		Process process = findProcess(properties);
		if (process == null) return "Process not found";
		Process.Deployment deployment = process.deploymentList(u -> u.name$().equals(d)).stream().findFirst().orElse(null);
		if (deployment == null) return "Deployment not found";
		if (deployment.equals(process.currentDeployment())) return "This is current deployment";
		DeveloperUser developer = developerFrom(properties);
		if (developer == null) return "Developer not found";
		new ProcessDeployer(box, process.consul(), deploymentSchema(process, deployment), developer).deploy();
		return "Launching new deployment";
	}

	/**
	 * Rebuilds a ProcessDeployment from a stored deployment. Maven coordinates and artifactories
	 * come from its artifact, the destination server from the consul's owner and the JMX port from
	 * the consul. JVM options, packaging and the hdd/memory prerequisites come from the deployment
	 * itself.
	 */
	private ProcessDeployment deploymentSchema(Process process, Process.Deployment d) {
		ProcessDeployment deployment = new ProcessDeployment().project(process.graph().projectOf(process).name$()).groupId(d.artifact().group())
				.artifactId(d.artifact().artifactId()).version(d.artifact().version());
		return deployment.destinationServer(((Server) process.consul().core$().ownerAs(Server.class)).name$()).artifactoryList(map(d.artifact().artifactoryList()))
				.jmxPort(process.consul().jmxPort()).jvmOptions(d.jvmOptions())
				.packaging(packaging(d)).prerequisites(new ProcessDeployment.Prerequisites().hdd(d.prerequisites().hdd()).memory(d.prerequisites().memory()));
	}

	/**
	 * Takes the first graph user whose name equals the Slack username. The result is null when no
	 * user matches or when asDeveloper yields null, since Optional.map turns a null into an empty
	 * Optional.
	 */
	private DeveloperUser developerFrom(Bot.MessageProperties properties) {
		return box.graph().userList(u -> u.name$().equals(properties.username())).findFirst().map(u -> u.asDeveloper()).orElse(null);
	}

	/**
	 * Copies each deployment parameter into the packaging's parameter list and takes the classpath
	 * prefix from the artifact.
	 */
	private ProcessDeployment.Packaging packaging(Process.Deployment deployment) {
		ProcessDeployment.Packaging packaging = new ProcessDeployment.Packaging();
		deployment.parameterList().forEach(p -> packaging.parameterList().add(new ProcessDeployment.Packaging.Parameter().name(p.name()).value(p.value())));
		packaging.classpathPrefix(deployment.artifact().classpathPrefix());
		return packaging;
	}

	/**
	 * Converts each artifact repository into a deployment schema entry, carrying its maven id, url
	 * and authentication user and password.
	 */
	private List<ProcessDeployment.Artifactory> map(List<Artifact.Artifactory> list) {
		return list.stream().map(a -> new ProcessDeployment.Artifactory().id(a.mavenId()).url(a.url())
				.user(a.authentication().user()).password(a.authentication().password())).collect(Collectors.toList());
	}
}

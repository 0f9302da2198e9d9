/*
 * Applies infrastructure operations to process nodes in the Cesar graph. Each nested handler reads
 * its input from parameters() and objectID(), changes the graph and persists with save$. Add
 * builds a process on a named server from a JSON ProcessDeployment, and NewDeployment attaches
 * artifact, prerequisites and parameters to an existing process. ChangeStatus flips run flags,
 * ChangeParameter edits the latest deployment, and Remove unbinds and deletes. NewDeployment and
 * ChangeParameter call the server process accessor on a new thread, so execute returns before the
 * remote side answers.
 */
package io.mitenix.cesar.box.datalake.mounters.projects;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.accessors.ServerProcessAccessor;
import io.mitenix.cesar.box.datalake.mounters.infrastructure.InfrastructureHandler;
import io.mitenix.cesar.box.mounters.MounterFactory;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.box.schemas.ProcessDeployment;
import io.mitenix.cesar.datahub.events.Operations.Operation;
import io.mitenix.cesar.datahub.events.consul.process.ProcessStatus;
import io.mitenix.cesar.graph.Process.Deployment;
import io.mitenix.cesar.graph.Artifact;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.ServerConsul;
import io.mitenix.tara.magritte.Node;

import java.util.List;
import java.util.stream.Collectors;

public class ProcessHandler {

	/**
	 * Returns null when the graph has no node for the id, so ChangeStatus and ChangeParameter can
	 * stop quietly instead of failing on a missing process.
	 */
	private static Process load(CesarGraph cesar, String id) {
		Node node = cesar.core$().load(id);

		return node == null ? null : node.as(Process.class);
	}

	public static class Add extends InfrastructureHandler {

		private final ProcessDeployment schema;

		public Add(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);

			// The first parameter carries the whole deployment as JSON; it is parsed once here, so
			// execute works on a fixed schema.
			schema = MessageManager.gson().fromJson(parameters().get(0), ProcessDeployment.class);
		}

		@Override
		public void execute() {
			Server server = findServer(schema.destinationServer());

			ServerConsul consul = server.serverConsul();

			// Skips creation when the server already has a process with the same artifact id bound
			// to this consul, so a repeated Add does nothing; only artifactId is compared, not
			// groupId.
			if (server.processList().stream().anyMatch(s -> s.artifactId().equals(schema.artifactId()) && s.consul() != null && s.consul().equals(consul)))
				return;

			// The coordinate joins group and artifact, e.g. "io.mitenix" and "cesar" give
			// "io.mitenix:cesar".
			String artifact = schema.groupId()+":"+schema.artifactId();

			Process newProcess = createProcess(server, artifact);
			newProcess.create().operations();
			newProcess.operations().port(schema.jmxPort());
			newProcess.consul(consul);
			// The debug port is reserved on the server that owns the consul; Remove hands it back
			// with releasePort.
			newProcess.debugPort(((Server)newProcess.consul().core$().ownerAs(Server.class)).reserveDebugPort());

			newProcess.save$();

			// Status is queried only after save$, so the accessor sees the stored process; a null
			// status simply skips mounting.
			ProcessStatus status = box.serverProcessAccessor(newProcess).status();

			if (status != null)
				new MounterFactory(box).handle(status);
		}

		private Process createProcess(Server server, String artifact) {
			// The datalake flag decides the node kind; the group:artifact string is used as both
			// the node name and the artifact argument.
			return schema.datalake() ? server.create().datalake(artifact, artifact) : server.create().process(artifact, artifact);
		}

		private Server findServer(String serverName) {
			// get(0) throws IndexOutOfBoundsException when no server has that name; if several
			// match, the first in list order wins.
			return box.graph().serverList(u -> u.name$().equals(serverName)).collect(Collectors.toList()).get(0);
		}
	}

	public static class Remove extends InfrastructureHandler {

		public Remove(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			Process process = cesar.core$().load(objectID()).as(Process.class);

			// Only a process bound to a consul has reserved ports and a consul entry to undo; an
			// unbound process is just deleted.
			if (process.consul() != null) {
				Server server = cesar.serverOf(process);

				// Best effort: tell the server's consul to retract the process
				// The retraction result is ignored, so the graph cleanup below still runs.
				box.serverProcessAccessor(process).retract();

				process.consul().processes().remove(process);

				// Both reservations are returned: the debug port reserved in Add and the
				// operations port set from jmxPort.
				server.releasePort(process.debugPort());
				server.releasePort(process.operations().port());
			}

			process.delete$();
		}
	}

	public static class Rename extends InfrastructureHandler {

		public Rename(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			Process process = cesar.processFrom(parameters().get(0), objectID());

			process.label(parameters().get(0));

			process.save$();
		}
	}

	public static class NewDeployment extends InfrastructureHandler {

		private final ProcessDeployment schema;

		public NewDeployment(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);

			schema = MessageManager.gson().fromJson(parameters().get(0), ProcessDeployment.class);
		}

		@Override
		public void execute() {
			// A null result means no matching process for this project, id and server, and nothing
			// is recorded.
			Process process = cesar.processFrom(schema.project(), objectID(), schema.destinationServer());

			if (process == null)
				return;

			// Each run adds a new deployment rather than replacing one; ChangeParameter treats the
			// last in deploymentList as current.
			Deployment deployment = process.create().deployment();

			Artifact artifact = deployment.create().artifact(schema.groupId(), schema.artifactId(), schema.version());

			for (ProcessDeployment.Artifactory artifactory : schema.artifactoryList())
				artifact.create().artifactory(artifactory.url(), artifactory.id());

			if (schema.packaging() != null)
				artifact.classpathPrefix(schema.packaging().classpathPrefix());

			Deployment.Prerequisites prerequisites = deployment.create().prerequisites();

			if(schema.prerequisites() != null) {
				// Only positive sizes are stored, so zero or negative values leave that
				// prerequisite unset.
				if(schema.prerequisites().hdd() > 0)
					prerequisites.hdd(schema.prerequisites().hdd());

				if(schema.prerequisites().memory() > 0)
					prerequisites.memory(schema.prerequisites().memory());
			}

			deployment.success(true);

			if (schema.packaging() != null) {
				for (ProcessDeployment.Packaging.Parameter newParameter : schema.packaging().parameterList())
					deployment.create(newParameter.name()).parameter(newParameter.name(), newParameter.value());
			}

			// Issues are cleared and started set before the single save, so both changes are
			// persisted together.
			process.currentIssues().clear();
			process.started(true);
			process.save$();

			new Thread(() -> collectOperations(process)).start();
		}

		private void collectOperations(Process process) {
			if(process.operations() == null)
				process.create().operations();

			// The predicate matches every operation, so the list is emptied before refilling; a
			// null answer leaves it empty but still saved.
			process.operations().clear().operation(o -> true);

			List<Operation> answer = operationsOf(process);

			if(answer != null)
				process.processNewOperations(answer);

			process.save$();
		}

		private List<Operation> operationsOf(Process process) {
			return box.serverProcessAccessor(process).operations();
		}
	}

	public static class ChangeStatus extends InfrastructureHandler {

		public ChangeStatus(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			Process process = load(cesar, objectID());

			if (process == null)
				return;

			// Each command is checked in turn: restart sets the same flags as start, and an
			// unrecognised command changes nothing but still saves.
			if (infrastructureOperation.parameters().get(0).equals("start")) {
				process.started(true);
				process.debugging(false);
			}

			if (infrastructureOperation.parameters().get(0).equals("stop")) {
				process.started(false);
				process.debugging(false);
			}

			if (infrastructureOperation.parameters().get(0).equals("debug")) {
				process.started(true);
				process.debugging(true);
			}

			if (infrastructureOperation.parameters().get(0).equals("restart")) {
				process.started(true);
				process.debugging(false);
			}

			process.save$();
		}
	}

	public static class ChangeParameter extends InfrastructureHandler {

		private final String name;
		private final String value;

		public ChangeParameter(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);

			name = parameters().get(0);
			value = parameters().get(1);
		}

		@Override
		public void execute() {
			Process process = load(cesar, objectID());

			if (process == null)
				return;

			List<Deployment> deployments = process.deploymentList();

			if (deployments.isEmpty())
				return;

			// The last deployment is taken as the current one, matching NewDeployment appending
			// one per run.
			Deployment deployment = deployments.get(deployments.size()-1);

			// Only the first parameter with this name is changed; if none matches, the method ends
			// with no change.
			Deployment.Parameter parameter = deployment.parameterList().stream().filter(p -> p.name().equals(name)).findFirst().orElse(null);

			if (parameter == null)
				return;

			parameter.value( value);

			notifyConsul(process, parameter);
		}

		// The new value is only persisted once the consul accepts it
		private void notifyConsul(Process process, Deployment.Parameter parameter) {
			new Thread(() -> {
				ServerProcessAccessor accessor = box.serverProcessAccessor(process);

				// Boolean.TRUE.equals treats a null or false reply as rejection, so save$ is
				// skipped while the in-memory value stays changed.
				if (Boolean.TRUE.equals(accessor.parameter(process, parameter.name(), parameter.value())))
					parameter.save$();
			}).start();
		}
	}
}

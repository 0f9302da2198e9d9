/*
 * Handlers for system operations. Add and NewDeployment parse parameters()[0] as JSON into a
 * SystemSchema in their constructors, so a malformed payload fails while the factory builds the
 * handler, not in execute. Add creates the system with its artifact, status and artifactory
 * entries and links it to the consul of the server the schema names. Rename and NewDeployment look
 * systems up by alias, and NewDeployment records a successful deployment with its parameters.
 */
package io.mitenix.cesar.box.messagehandlers.infrastructure;

import io.mitenix.cesar.Utils;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.schemas.Artifactory;
import io.mitenix.cesar.box.schemas.Parameter;
import io.mitenix.cesar.box.schemas.SystemSchema;
import io.mitenix.cesar.graph.Artifact;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.ServerConsul;

import java.util.stream.Collectors;

public class System {

	static class Add extends InfrastructureHandler {

		private final SystemSchema schema;

		public Add(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
			this.schema = MessageManager.gson().fromJson(parameters()[0], SystemSchema.class);
		}

		@Override
		public void execute() {
			// The node ID is the schema ID after Utils.normalizedID, while the raw schema ID is
			// passed to the system itself.
			io.mitenix.cesar.graph.System newSystem = cesar.create("Systems", Utils.normalizedID(schema.id())).system(schema.id(), schema.publicURL());
			// The artifact coordinate is split on colons into three parts, so "group:name:1.2"
			// gives group, name and 1.2; fewer than three parts throws
			// ArrayIndexOutOfBoundsException.
			String[] split = schema.packaging().artifact().split(":");
			Artifact artifact = newSystem.create().artifact(split[0], split[1], split[2]);
			newSystem.create().status();
			// The consul comes from the server named in the schema's runtime section.
			newSystem.consul(findConsulByServer());
			// Each artifactory listed in the schema becomes a child of the artifact, holding its
			// URL and ID.
			for (Artifactory artifactory : schema.artifactoryList())
				artifact.create().artifactory(artifactory.url(), artifactory.id());
			newSystem.save$();
		}

		/**
		 * Keeps the infrastructure units that are servers with a node name equal to the runtime
		 * server name and takes the first; with no match, get(0) throws IndexOutOfBoundsException.
		 */
		private ServerConsul findConsulByServer() {
			io.mitenix.cesar.graph.Server server = box.graph().infrastructure().unitList(u -> u instanceof io.mitenix.cesar.graph.Server && u.name$().equals(schema.runtime().serverName())).stream().map(u -> (io.mitenix.cesar.graph.Server) u).collect(Collectors.toList()).get(0);
			return server.serverConsul();
		}
	}

	static class Remove extends InfrastructureHandler {

		public Remove(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			// The alias to remove is read from parameters()[0].
			io.mitenix.cesar.graph.System system = findSystemByAlias(cesar, parameters()[0]);
			system.delete$();
		}
	}

	static class Rename extends InfrastructureHandler {

		public Rename(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.System system = findSystemByAlias(cesar, objectID());
			// The lookup uses the current alias from the object ID, and parameters()[0] supplies
			// the new one.
			system.alias(parameters()[0]);
			system.save$();
		}
	}

	static class NewDeployment extends InfrastructureHandler {

		private final SystemSchema schema;

		public NewDeployment(CesarBox box, InfrastructureOperation operation) {
			super(box, operation);
			this.schema = MessageManager.gson().fromJson(parameters()[0], SystemSchema.class);
		}

		@Override
		public void execute() {
			io.mitenix.cesar.graph.System system = findSystemByAlias(cesar, objectID());
			// An unknown alias ends the handler without changing anything.
			if (system == null) return;
			// Packaging is optional: without it, only the deployment record is added, with no
			// classpath prefix change and no deployment parameters.
			if (schema.packaging() != null)
				system.artifact().classpathPrefix(schema.packaging().classpathPrefix());
			io.mitenix.cesar.graph.System.Deployment deployment = system.create().deployment();
			// Every deployment recorded by this handler is marked successful.
			deployment.success(true);
			// Each packaging parameter becomes a child of the deployment, named by the parameter's
			// own name.
			if (schema.packaging() != null)
				for (Parameter newParameter : schema.packaging().parameterList())
					deployment.create(newParameter.name()).parameter(newParameter.name(), newParameter.value());
			system.save$();
		}
	}

	/**
	 * Returns the first system in the graph's system list whose alias equals name, or null when
	 * none does.
	 */
	private static io.mitenix.cesar.graph.System findSystemByAlias(CesarGraph cesar, String name) {
		for (io.mitenix.cesar.graph.System system : cesar.systemList()) {
			if (system.alias().equals(name) || system.alias().equals(name)) return system;
		}
		return null;
	}

}

/*
 * Performs a deployment on the thread started by PostDeploySystemAction. It finds the matching
 * graph system, builds a consul system schema from the request, and sends a deploy command to the
 * target server's consul. On success it commits infrastructure messages that record the system and
 * the new deployment. Both success and failure of the command are reported to the user through the
 * bot, while IO and JMS errors propagate to the caller.
 */
package io.mitenix.cesar.box.commanders;

import io.mitenix.cesar.Utils;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.ChangeCommitter;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.ness.messagehandlers.infrastructure.InfrastructureOperation;
import io.mitenix.cesar.box.schemas.SystemSchema;
import io.mitenix.cesar.box.slack.helpers.Query;
import io.mitenix.cesar.graph.Project;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.ServerConsul;

import java.io.IOException;
import java.util.stream.Collectors;

import javax.jms.JMSException;

public class SystemDeployer {

	private final CesarBox box;
	private final ServerConsul consul;
	private final SystemSchema system;
	private final String user;

	public SystemDeployer(CesarBox box, ServerConsul consul, SystemSchema system, String user) {
		this.box = box;
		this.consul = consul;
		this.system = system;
		this.user = user;
	}

	public void deploy() throws IOException, JMSException {
		// The target server is the owner of the consul node that the caller chose.
		Server server = consul.core$().ownerAs(Server.class);
		configureProxy(system.publicURL(), server);

		// Null means the project or the system is not yet in the graph, and the system is then
		// treated as new.
		final io.mitenix.cesar.graph.System system = findSystem();
		// Deploy returns a boolean, and only true leads to the change messages being committed.
		if(Query.ServerHelper.commander(box.datalake(), server).deploy(consulSchema(system, server))){
			registerSystemAndDeploy(system);
			notifyResult("System " + this.system.packaging().artifact() + " has been deployed to " + server.name$() + " successfully.");
		} else {
			notifyResult("Error deploying " + this.system.packaging().artifact() + " in " +  server.name$());
		}
	}

	private void notifyResult(String message) {
		box.cesarBot().sendToUser(user, message);
	}

	private io.mitenix.consul.schemas.SystemSchema consulSchema(io.mitenix.cesar.graph.System system, Server server) {
		io.mitenix.consul.schemas.SystemSchema schema = new io.mitenix.consul.schemas.SystemSchema();
		// The request name is normalized, the same form findSystem uses when it compares names.
		schema.name(Utils.normalizedID(this.system.name()));
		schema.project(this.system.project());
		schema.artifact(this.system.packaging().artifact());
		schema.classpathPrefix(this.system.packaging().classpathPrefix());
		schema.parameterList(this.system.packaging().parameterList().stream().map(p -> new io.mitenix.consul.schemas.Parameter().name(p.name()).value(p.value())).collect(Collectors.toList()));
		schema.artifactoryList(this.system.artifactoryList().stream().map(a -> new io.mitenix.consul.schemas.Artifactory().id(a.id()).url(a.url()).user(a.user()).password(a.password())).collect(Collectors.toList()));
		// An existing system with a nonzero operations port keeps that port for JMX. A new system,
		// or one whose port is 0, gets a port reserved on the server, stored back on the request,
		// and so included in the committed messages.
		if (system != null && system.operations().port() != 0)
			schema.jmxPort(system.operations().port());
		else {
			this.system.jmxPort(server.reserveJMXPort());
			schema.jmxPort(this.system.jmxPort());
		}
		return schema;
	}

	private void configureProxy(String systemURL, Server server) {
	}

	private void registerSystemAndDeploy(io.mitenix.cesar.graph.System system) {
		// A system not yet in the graph first gets an Add message with no name. Every successful
		// deploy then commits a NewDeployment keyed by the request name.
		if (system == null) {
			ChangeCommitter.commit(InfrastructureOperation.message("Add", user, "System", null, MessageManager.gson().toJson(this.system)));
		}
		ChangeCommitter.commit(InfrastructureOperation.message("NewDeployment", user, "System", this.system.name(), MessageManager.gson().toJson(this.system)));
	}

	private io.mitenix.cesar.graph.System findSystem() {
		final Project project = box.graph().projectList(p -> p.name$().equals(this.system.project())).findFirst().orElse(null);
		if (project == null) return null;
		for (io.mitenix.cesar.graph.System s : project.systemList()) {
			// Graph system names join the consul owner's name and the normalized request name with
			// a colon, so a same-named system hosted on another server does not match.
			if (s.name$().equals(this.consul.core$().owner().name() + ":" + Utils.normalizedID(this.system.name())))
				return s;
		}
		return null;
	}
}

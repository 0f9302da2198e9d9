/*
 * Deploys one process artifact to one server and records the outcome. deploy sets the destination
 * on the deployment and looks up an existing process with the same group and artifact. It then
 * builds a Deploy request from the deployment and sends it through the box's consul accessor. On
 * success the returned debug and management ports are copied into the deployment, and the process
 * registration and deployment are committed. The user is notified of success or failure through
 * the chat and through their notification subscriber, whichever are present.
 */
package io.mitenix.cesar.box.accessors;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.NotificationConsumer;
import io.mitenix.cesar.box.schemas.ProcessDeployment;
import io.mitenix.cesar.datahub.events.Deploy;
import io.mitenix.cesar.datahub.events.DeployResult;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.User;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class ServerProcessDeployer {

	private final CesarBox box;
	private final Server server;
	private final ProcessDeployment deployment;
	private final User user;
	private final String artifact;
	private final String identifier;

	public ServerProcessDeployer(CesarBox box, Server server, ProcessDeployment deployment, User user) {
		this.box = box;
		this.server = server;
		this.deployment = deployment;
		this.user = user;
		// For groupId "org.x", artifactId "app" and version "1.0", artifact is "org.x:app:1.0" and
		// identifier is "org.x:app".
		this.artifact = this.deployment.groupId() + ":" + deployment.artifactId() + ":" + deployment.version();
		this.identifier = this.deployment.groupId() + ":" + deployment.artifactId();
	}

	public void deploy() {
		this.deployment.destinationServer(server.name$());
		// The lookup runs after the destination server is set, because findProcess searches that
		// server's processes.
		io.mitenix.cesar.graph.Process process = findProcess();
		Deploy deploy = deploySchema(artifact);
		DeployResult deployResult = box.consulAccessor(server).deploy(deploy);
		if (deployResult.success()) {
			this.deployment
					.debugPort(deployResult.debugPort())
					.jmxPort(deployResult.managementPort());
			// deploy.id() is the unversioned identifier, so registration works with "org.x:app"
			// rather than the versioned artifact. The success message is sent only if registration
			// found the process.
			if(registerProcessAndDeploy(process, deploy.id()))
				notifyResult("Process " + artifact + " has been deployed to " + server.label() + " successfully.");
		} else
			notifyResult("Error deploying " + artifact + " in " + server.name$() + ". " + (deployResult.remarks() != null ? deployResult.remarks() : ""));
	}


	private void notifyResult(String message) {
		// Either channel may be absent; each is used only when present.
		if (box.chat() != null) box.chat().sendToUser(user.name$(), message);
		NotificationConsumer consumer = box.notificationSubscribers(user.name$());
		if (consumer != null) consumer.accept(message);
	}

	private Deploy deploySchema(String artifact) {
		Deploy schema = new Deploy();
		schema.id(this.identifier);
		schema.artifact(artifact);
		// Memory limits and file syncing are sent only when requirements exist.
		if (deployment.requirements() != null) {
			schema.requirements(new Deploy.Requirements()
					.minMemory(Integer.valueOf(deployment.requirements().minMemory()))
					.maxMemory(Integer.valueOf(deployment.requirements().maxMemory()))
					.syncFileToServerList(filesToSync()));
		}
		schema.classpathPrefix(deployment.packaging().classpathPrefix());
		schema.mainClass(deployment.packaging().mainClass());
		schema.parameterList(deployment.packaging().parameterList().stream().map(p -> new Deploy.Parameter().name(p.name()).value(p.value())).collect(Collectors.toList()));
		if (deployment.jvmOptions() != null && !deployment.jvmOptions().isEmpty())
			schema.jVMParameterList(Arrays.stream(deployment.jvmOptions().split(" ")).map(p -> new Deploy.JVMParameter().value(p)).collect(Collectors.toList()));
		schema.artifactoryList(deployment.artifactoryList().stream().map(a -> new Deploy.Artifactory().id(a.id()).url(a.url()).user(a.user()).password(a.password())).collect(Collectors.toList()));
		return schema;
	}

	private List<Deploy.Requirements.SyncFileToServer> filesToSync() {
		// An empty map returns early without resolving any server.
		if (deployment.requirements().syncFileToServer().isEmpty()) return Collections.emptyList();
		return deployment
				.requirements()
				.syncFileToServer().entrySet().stream()
				.map(e -> new Deploy.Requirements.SyncFileToServer()
						.directory(e.getKey())
						.targetServers(ipsWithWorkingDirectory(e.getValue())))
				.collect(Collectors.toList());
	}

	/**
	 * Server names or labels that the graph cannot resolve are dropped. Each resolved server
	 * becomes "ip:appsWorkspace".
	 */
	private List<String> ipsWithWorkingDirectory(List<String> servers) {
		return servers.stream()
				.map(s -> box.graph().findServerByNameOrLabel(s))
				.filter(Objects::nonNull)
				.map(server -> server.ip() + ":" + server.appsWorkspace())
				.collect(Collectors.toList());
	}

	private boolean registerProcessAndDeploy(io.mitenix.cesar.graph.Process process, String artifact) {
		boolean isNew = process == null;
		// A new process is first committed as "Add" and then looked up on the destination server
		// by identifier.
		if (isNew) {
			box.committer().commit(MessageManager.infrastructureOperationMessage("Add", user.fullName(), "Process", null, MessageManager.gson().toJson(deployment)
			));
			process = box.graph().process(deployment.destinationServer(), artifact);
		}
		// The deployment is committed whether or not the process was found.
		box.committer().commit(MessageManager.infrastructureOperationMessage("NewDeployment", user.fullName(), "Process", artifact, MessageManager.gson().toJson(deployment)));
		if (process != null) {
			// Responsibles are assigned only to a process created by this deploy.
			if (isNew)
				box.committer().commit(MessageManager.infrastructureOperationMessage("setResponsibles", user.name$(), process, user.name$()));
			return true;
		} else Logger.error("Process not found when register deploy. " + artifact + "; server: " + deployment.destinationServer());
		return false;
	}

	private io.mitenix.cesar.graph.Process findProcess() {
		for (io.mitenix.cesar.graph.Process process : box.graph().processesOn(deployment.destinationServer()))
			if (process.identifier().equals(identifier)) return process;
		return null;
	}

}

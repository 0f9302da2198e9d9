/*
 * Handles a deploy request in several steps. It checks that the user is listed as responsible and
 * that the project exists. It then finds the consul of the server named in the request and hands
 * the work to SystemDeployer on a new thread. Failures before that thread starts are thrown as
 * Forbidden or BadRequest; failures inside the thread reach the user only through the bot.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.commanders.SystemDeployer;
import io.mitenix.cesar.box.schemas.SystemSchema;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.ServerConsul;
import io.mitenix.konos.alexandria.exceptions.BadRequest;
import io.mitenix.konos.alexandria.exceptions.Forbidden;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.jms.JMSException;

import org.apache.log4j.Logger;

public class PostDeploySystemAction {

	private static Logger logger = Logger.getRootLogger();

	public String user;
	public SystemSchema system;
	public CesarBox box;

	public void execute() throws BadRequest, Forbidden {
		// Authorization and the project check run before any server lookup, so an unauthorized
		// user never triggers a search.
		check();
		ServerConsul consul = searchConsulCandidate();
		if (consul == null) {
			// Only the missing-consul case is both reported to the user and thrown; the offline
			// case below is only thrown.
			notifyResult("Deploying system `" + system.packaging().artifact() + "` on " + system.runtime().serverName() + ": *Consul not found*");
			throw new Forbidden("Consul not found");
		}
		if (!consul.isAlive()) throw new Forbidden("Consul now is offline");

		deploy(consul);
	}

	private void check() throws Forbidden, BadRequest {
		if (!isAuthorized()) throw new Forbidden("User '" + user + "' has not permissions");
		if (box.graph().project(system.project()) == null)
			throw new BadRequest("Project " + system.project() + "not found. First register it.");
	}

	private void deploy(ServerConsul consul) {
		// The request returns as soon as the thread starts, and the outcome is sent to the user
		// later as a bot message.
		new Thread(() -> {
			try {
				new SystemDeployer(box, consul, system, user).deploy();
			} catch (IOException | JMSException e) {
				logger.error(e.getMessage());
				notifyResult("Error deploying system. " + e.getMessage());
			}
		}).start();
	}

	private boolean isAuthorized() {
		// The user must match a responsible entry's name exactly.
		return box.graph().responsibleList().stream().anyMatch(r -> r.name$().equals(user));
	}

	private void notifyResult(String message) {
		box.cesarBot().sendToUser(user, message);
	}

	private ServerConsul searchConsulCandidate() {
		List<Server> servers = box.graph().assetList(u -> u.core$().is(Server.class)).map(unit -> (Server) unit).collect(Collectors.toList());
		String specificServer = system.runtime().serverName();
		Server selectedServer = null;
		// When the request names no server, no server is chosen and null is returned, which
		// execute treats as consul not found.
		if (specificServer != null)
			selectedServer = servers.stream().filter(s -> specificServer.equals(s.name$())).findFirst().orElse(null);
		return selectedServer == null ? null : selectedServer.serverConsul();
	}
}

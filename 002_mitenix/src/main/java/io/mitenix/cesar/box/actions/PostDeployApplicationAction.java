/*
 * Checks a deployment request, then hands it to ServerProcessDeployer with the destination server
 * and the requesting user.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Forbidden;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.accessors.ServerProcessDeployer;
import io.mitenix.cesar.box.schemas.ProcessDeployment;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.User;

/**
 * Deploys an application on its destination server in the background: the result reaches the
 * user through the chat and the bot notifications.
 */
public class PostDeployApplicationAction {
	public CesarBox box;
	public SparkContext context;
	public ProcessDeployment deployment;

	/**
	 * The checks run in order: a missing body is BadRequest, an unknown destination is NotFound,
	 * and a token with no user is Forbidden.
	 */
	public void execute() throws BadRequest, NotFound, Forbidden {
		if (deployment == null) throw new BadRequest("Deployment missed");
		Server server = box.graph().server(deployment.destinationServer());
		if (server == null) throw new NotFound("Server " + deployment.destinationServer() + " not found");
		User user = PostApplicationStatusAction.user(box, context);
		if (user == null) throw new Forbidden("User not found");
		// The request returns as soon as the thread starts. Any exception thrown during deploy
		// stays on that thread and never reaches the HTTP caller.
		new Thread(() -> new ServerProcessDeployer(box, server, deployment, user).deploy()).start();
	}

	/**
	 * Alexandria exceptions pass through, and others become BadRequest.
	 */
	public void onMalformedRequest(Throwable e) throws AlexandriaException {
		throw e instanceof AlexandriaException ? (AlexandriaException) e : new BadRequest(e.getMessage());
	}
}

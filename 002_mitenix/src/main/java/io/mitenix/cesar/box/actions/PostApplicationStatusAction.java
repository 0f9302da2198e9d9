package io.mitenix.cesar.box.actions;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.accessors.ConsulAccessor;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.User;

/**
 * Starts (in debug mode when asked) or stops an application through its server's consul, and
 * commits the change of status when the consul accepts it.
 */
public class PostApplicationStatusAction {
	public CesarBox box;
	public SparkContext context;
	public String server;
	public String application;
	public Boolean start;
	public Boolean debugging;

	public Boolean execute() throws NotFound {
		Process process = process(box, server, application);
		ConsulAccessor consul = box.consulAccessor(process.deployedServer());
		String status = start ? (debugging ? "debug" : "start") : "stop";
		boolean done = start ? (debugging ? consul.debugProcess(process) : consul.startProcess(process)) : consul.stopProcess(process);
		if (done) box.committer().commit(MessageManager.processMessage("changestatus", username(box, context), process, status));
		return done;
	}

	/**
	 * The application of a server by its identifier, name or position.
	 */
	static Process process(CesarBox box, String server, String application) throws NotFound {
		if (box.graph().server(server) == null) throw new NotFound("Server " + server + " not found");
		Process process = box.graph().process(server, application);
		if (process == null) process = box.graph().findProcessByPosition(server, application);
		if (process == null) throw new NotFound("Application " + application + " not found");
		return process;
	}

	/**
	 * The name of the user whose token authorized the request, or null.
	 */
	static String username(CesarBox box, SparkContext context) {
		User user = user(box, context);
		return user == null ? null : user.name$();
	}

	static User user(CesarBox box, SparkContext context) {
		Object token = context.get("Authorization");
		return token == null ? null : box.graph().userList(u -> token.equals(u.token()) || u.isDeveloper() && token.equals(u.asDeveloper().token())).findFirst().orElse(null);
	}

	public void onMalformedRequest(Throwable e) throws AlexandriaException {
		throw e instanceof AlexandriaException ? (AlexandriaException) e : new BadRequest(e.getMessage());
	}
}

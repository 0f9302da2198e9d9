/*
 * Lists a server's processes as Application schemas. The static mapping is also used by
 * GetApplicationAction, so both endpoints describe a process the same way.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.schemas.Application;
import io.mitenix.cesar.graph.Process;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The applications (processes) of a server.
 */
public class GetJavaApplicationsAction {
	public CesarBox box;
	public SparkContext context;
	public String server;

	public List<Application> execute() throws NotFound {
		// Checking the server first makes an unknown server a NotFound instead of an empty list.
		if (box.graph().server(server) == null) throw new NotFound("Server " + server + " not found");
		return box.graph().processesOn(server).stream().map(p -> application(server, p)).collect(Collectors.toList());
	}

	/**
	 * A process with no current deployment gets a null artifact, and one with no operations gets
	 * management port 0. The container is the server name as given in the request.
	 */
	static Application application(String server, Process process) {
		return new Application().id(process.identifier()).container(server)
				.artifact(process.currentDeployment() == null ? null : process.currentDeployment().artifact().identifier())
				.debugPort(process.debugPort()).managementPort(process.operations() == null ? 0 : process.operations().port())
				.running(process.started()).debugging(process.debugging());
	}

	/**
	 * Alexandria exceptions pass through, and anything else is wrapped as BadRequest.
	 */
	public void onMalformedRequest(Throwable e) throws AlexandriaException {
		throw e instanceof AlexandriaException ? (AlexandriaException) e : new BadRequest(e.getMessage());
	}
}

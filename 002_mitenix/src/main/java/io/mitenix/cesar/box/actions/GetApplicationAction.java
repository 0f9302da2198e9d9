/*
 * Describes one application of a server. It reuses the lookup of
 * PostApplicationStatusAction.process, which tries identifier, then name, then position, and the
 * Application mapping of GetJavaApplicationsAction.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.schemas.Application;

public class GetApplicationAction {
	public CesarBox box;
	public SparkContext context;
	public String server;
	public String application;

	public Application execute() throws NotFound {
		// An unknown server or application throws NotFound.
		return GetJavaApplicationsAction.application(server, PostApplicationStatusAction.process(box, server, application));
	}

	/**
	 * Alexandria exceptions are rethrown unchanged, and any other failure becomes a BadRequest
	 * with its message.
	 */
	public void onMalformedRequest(Throwable e) throws AlexandriaException {
		throw e instanceof AlexandriaException ? (AlexandriaException) e : new BadRequest(e.getMessage());
	}
}

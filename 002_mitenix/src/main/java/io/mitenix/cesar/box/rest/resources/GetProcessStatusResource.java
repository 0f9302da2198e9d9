/*
 * Answers a status request for one process. The action gets the box, a context holding the bearer
 * token and client ip, and the server and process taken from the path; its ProcessStatus result is
 * then adapted and written to the response.
 */
package io.mitenix.cesar.box.rest.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.alexandria.http.spark.SparkManager;
import io.mitenix.alexandria.http.spark.SparkPushService;
import io.mitenix.alexandria.rest.RequestAdapter;
import io.mitenix.alexandria.rest.Resource;
import io.mitenix.alexandria.rest.ResponseAdapter;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetProcessStatusAction;
import io.mitenix.cesar.box.schemas.ProcessStatus;

public class GetProcessStatusResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;


	public GetProcessStatusResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	@Override
	public void execute() throws AlexandriaException {
		write(fill(new GetProcessStatusAction()).execute());
	}

	/**
	 * Box and context are set before parsing, so they are present even when parsing throws and
	 * onMalformedRequest is called with the error; a failure on server leaves process unset.
	 */
	private GetProcessStatusAction fill(GetProcessStatusAction action) throws AlexandriaException {
		action.box = this.box;
		action.context = this.context();
		try {
			action.server = RequestAdapter.adapt(this.manager.fromPath("server"), String.class);
			action.process = RequestAdapter.adapt(this.manager.fromPath("process"), String.class);
		} catch (Throwable e) {
			action.onMalformedRequest(e);
		}
		return action;
	}

	private void write(ProcessStatus object) {
		this.manager.write(ResponseAdapter.adapt(object));
	}

	private SparkContext context() {
		final SparkContext context = new SparkContext(this.manager);
		final String authorization = this.manager.fromHeader("Authorization");
		// replace removes every "Bearer " occurrence, so "Bearer abc" yields "abc"; without the
		// header only the ip is stored.
		if (authorization != null) context.put("Authorization", authorization.replace("Bearer ", ""));
		context.put("ip", this.manager.ip());
		return context;
	}
}

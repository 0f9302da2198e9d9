/*
 * Answers a request for one process. execute fills a GetProcessAction with the box, a request
 * context and the server and process path values, runs it, and writes the ProcessInfo result
 * through ResponseAdapter.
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
import io.mitenix.cesar.box.actions.GetProcessAction;
import io.mitenix.cesar.box.schemas.ProcessInfo;

public class GetProcessResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;


	public GetProcessResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	@Override
	public void execute() throws AlexandriaException {
		write(fill(new GetProcessAction()).execute());
	}

	/**
	 * Any Throwable from reading or converting the path values goes to onMalformedRequest; if that
	 * returns normally, the action comes back with the fields set so far.
	 */
	private GetProcessAction fill(GetProcessAction action) throws AlexandriaException {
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

	private void write(ProcessInfo object) {
		this.manager.write(ResponseAdapter.adapt(object));
	}

	private SparkContext context() {
		final SparkContext context = new SparkContext(this.manager);
		final String authorization = this.manager.fromHeader("Authorization");
		// Strips the "Bearer " prefix, so "Bearer abc" is stored as "abc"; no entry is added when
		// the header is absent, while the client ip is always stored.
		if (authorization != null) context.put("Authorization", authorization.replace("Bearer ", ""));
		context.put("ip", this.manager.ip());
		return context;
	}
}

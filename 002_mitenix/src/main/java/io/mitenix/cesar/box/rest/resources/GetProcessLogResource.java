/*
 * Serves a process log request. execute builds a GetProcessLogAction, fills it with the box, a
 * request context and the server, process and page parameters, runs it, and writes the returned
 * string through ResponseAdapter.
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
import io.mitenix.cesar.box.actions.GetProcessLogAction;

public class GetProcessLogResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;


	public GetProcessLogResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	@Override
	public void execute() throws AlexandriaException {
		write(fill(new GetProcessLogAction()).execute());
	}

	/**
	 * Box and context are set before the try block, so they are present even when parsing fails.
	 * Any Throwable from reading or converting a parameter goes to onMalformedRequest; if that
	 * call returns, the partly filled action is still returned and executed.
	 */
	private GetProcessLogAction fill(GetProcessLogAction action) throws AlexandriaException {
		action.box = this.box;
		action.context = this.context();
		try {
			action.server = RequestAdapter.adapt(this.manager.fromPath("server"), String.class);
			action.process = RequestAdapter.adapt(this.manager.fromPath("process"), String.class);
			// Page falls back to "1" when the query has no page parameter.
			action.page = RequestAdapter.adapt(this.manager.fromQueryOrDefault("page", "1"), Integer.class);
		} catch (Throwable e) {
			action.onMalformedRequest(e);
		}
		return action;
	}

	private void write(String object) {
		this.manager.write(ResponseAdapter.adapt(object));
	}

	private SparkContext context() {
		final SparkContext context = new SparkContext(this.manager);
		final String authorization = this.manager.fromHeader("Authorization");
		// "Bearer abc" becomes "abc"; a header without that prefix is stored unchanged, and a
		// missing header leaves no Authorization entry.
		if (authorization != null) context.put("Authorization", authorization.replace("Bearer ", ""));
		context.put("ip", this.manager.ip());
		return context;
	}
}

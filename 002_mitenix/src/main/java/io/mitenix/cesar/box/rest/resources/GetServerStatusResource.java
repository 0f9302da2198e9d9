/*
 * Reports the status of one server. execute fills a GetServerStatusAction with the box, a request
 * context and the server path value, executes it, and sends the ServerStatus it returns through
 * ResponseAdapter.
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
import io.mitenix.cesar.box.actions.GetServerStatusAction;
import io.mitenix.cesar.box.schemas.ServerStatus;

public class GetServerStatusResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;


	public GetServerStatusResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	@Override
	public void execute() throws AlexandriaException {
		write(fill(new GetServerStatusAction()).execute());
	}

	/**
	 * The context is built before the try block, so the action has it even when parsing the server
	 * value fails and onMalformedRequest receives the error.
	 */
	private GetServerStatusAction fill(GetServerStatusAction action) throws AlexandriaException {
		action.box = this.box;
		action.context = this.context();
		try {
			action.server = RequestAdapter.adapt(this.manager.fromPath("server"), String.class);
		} catch (Throwable e) {
			action.onMalformedRequest(e);
		}
		return action;
	}

	private void write(ServerStatus object) {
		this.manager.write(ResponseAdapter.adapt(object));
	}

	private SparkContext context() {
		final SparkContext context = new SparkContext(this.manager);
		final String authorization = this.manager.fromHeader("Authorization");
		// Without an Authorization header the context holds only the ip; with one, the "Bearer "
		// text is removed before storing, so "Bearer abc" becomes "abc".
		if (authorization != null) {
			context.put("Authorization", authorization.replace("Bearer ", ""));
		}
		context.put("ip", this.manager.ip());
		return context;
	}
}

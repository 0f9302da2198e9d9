/*
 * Handles a server log request. A GetServerLogAction receives the box, a context with the bearer
 * token and client ip, and the server path value; the ServerStatus it returns is adapted and
 * written to the response.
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
import io.mitenix.cesar.box.actions.GetServerLogAction;
import io.mitenix.cesar.box.schemas.ServerStatus;

public class GetServerLogResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;


	public GetServerLogResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	@Override
	public void execute() throws AlexandriaException {
		write(fill(new GetServerLogAction()).execute());
	}

	/**
	 * Whatever fromPath or RequestAdapter throws is caught and given to onMalformedRequest, and
	 * the action is returned afterwards if that call returns.
	 */
	private GetServerLogAction fill(GetServerLogAction action) throws AlexandriaException {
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
		// "Bearer xyz" is saved as "xyz"; a missing header adds nothing, while the ip is always
		// added.
		if (authorization != null) context.put("Authorization", authorization.replace("Bearer ", ""));
		context.put("ip", this.manager.ip());
		return context;
	}
}

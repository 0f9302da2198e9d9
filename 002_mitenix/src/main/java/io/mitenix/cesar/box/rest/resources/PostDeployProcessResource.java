/*
 * Passes a ProcessDeployment read from the request body to a PostDeployProcessAction, together
 * with the box and a request context holding the bearer token and client ip, then runs it. No
 * response body is written by this class.
 */
package io.mitenix.cesar.box.rest.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.alexandria.http.spark.SparkManager;
import io.mitenix.alexandria.http.spark.SparkPushService;
import io.mitenix.alexandria.rest.RequestAdapter;
import io.mitenix.alexandria.rest.Resource;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.PostDeployProcessAction;
import io.mitenix.cesar.box.schemas.ProcessDeployment;

public class PostDeployProcessResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;


	public PostDeployProcessResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	@Override
	public void execute() throws AlexandriaException {
		fill(new PostDeployProcessAction()).execute();
	}

	/**
	 * The whole body is converted in one step; any failure goes to onMalformedRequest, and the
	 * action is still returned if that call returns, with deployment left unset.
	 */
	private PostDeployProcessAction fill(PostDeployProcessAction action) throws AlexandriaException {
		action.box = this.box;
		action.context = this.context();
		try {
			action.deployment = RequestAdapter.adapt(this.manager.fromBody(), ProcessDeployment.class);
		} catch (Throwable e) {
			action.onMalformedRequest(e);
		}
		return action;
	}

	private SparkContext context() {
		final SparkContext context = new SparkContext(this.manager);
		final String authorization = this.manager.fromHeader("Authorization");
		// "Bearer abc" is stored as "abc"; an absent header adds no entry.
		if (authorization != null) context.put("Authorization", authorization.replace("Bearer ", ""));
		context.put("ip", this.manager.ip());
		return context;
	}
}

/*
 * Deploys an application from a ProcessDeployment in the request body. execute fills a
 * PostDeployApplicationAction and runs it; this resource writes no response body of its own. fill
 * sets box and a context with token and ip, then adapts the body; a Throwable during that goes to
 * onMalformedRequest, leaving deployment unassigned.
 */
package io.mitenix.cesar.box.rest.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.alexandria.http.spark.SparkManager;
import io.mitenix.alexandria.http.spark.SparkPushService;
import io.mitenix.alexandria.rest.RequestAdapter;
import io.mitenix.alexandria.rest.Resource;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.PostDeployApplicationAction;
import io.mitenix.cesar.box.schemas.ProcessDeployment;

public class PostDeployApplicationResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;

	public PostDeployApplicationResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	public void execute() throws AlexandriaException {
		// Whatever execute returns is discarded; nothing is passed to manager.write.
		fill(new PostDeployApplicationAction()).execute();
	}

	private PostDeployApplicationAction fill(PostDeployApplicationAction action) throws AlexandriaException {
		action.box = box;
		action.context = context();
        try {
            // The whole body is one JSON object adapted to ProcessDeployment, not individual
            // parameters.
            action.deployment = RequestAdapter.adapt(manager.fromBody(), ProcessDeployment.class);
        } catch (Throwable e) {
            action.onMalformedRequest(e);
        }
		return action;
	}


	private SparkContext context() {
		SparkContext context = new SparkContext(manager);
		// "Bearer abc" is stored as "abc"; an absent header gives null.
		context.put("Authorization", manager.fromHeader("Authorization") != null ? manager.fromHeader("Authorization").replace("Bearer ", "") : null);
		context.put("ip", manager.ip());
		return context;
	}

}

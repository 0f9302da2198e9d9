/*
 * Starts or stops an application on a server and reports the outcome as a Boolean. execute fills a
 * PostApplicationStatusAction, runs it and writes its result through ResponseAdapter. fill sets
 * box and a context with token and ip, reads server and application from the path and two flags
 * from the query; any Throwable in that parsing goes to onMalformedRequest.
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
import io.mitenix.cesar.box.actions.PostApplicationStatusAction;

public class PostApplicationStatusResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;

	public PostApplicationStatusResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	public void execute() throws AlexandriaException {
		write(fill(new PostApplicationStatusAction()).execute());
	}

	private PostApplicationStatusAction fill(PostApplicationStatusAction action) throws AlexandriaException {
		action.box = box;
		action.context = context();
        try {
            // Parameters are read in order, so a failure leaves the earlier ones set and the later
            // ones unassigned.
            action.server = RequestAdapter.adapt(manager.fromPath("server"), String.class);
            action.application = RequestAdapter.adapt(manager.fromPath("application"), String.class);
            // Both flags are optional and default to "false", adapted to Boolean false; a request
            // with only debugging=true keeps start false.
            action.start = RequestAdapter.adapt(manager.fromQueryOrDefault("start", "false"), Boolean.class);
            action.debugging = RequestAdapter.adapt(manager.fromQueryOrDefault("debugging", "false"), Boolean.class);
        } catch (Throwable e) {
            action.onMalformedRequest(e);
        }
		return action;
	}


	private void write(Boolean object) {
		manager.write(ResponseAdapter.adapt(object));
	}

    private SparkContext context() {
        SparkContext context = new SparkContext(manager);
        // "Bearer abc" is stored as "abc"; an absent header gives null.
        context.put("Authorization", manager.fromHeader("Authorization") != null ? manager.fromHeader("Authorization").replace("Bearer ", "") : null);
        context.put("ip", manager.ip());
        return context;
    }


}

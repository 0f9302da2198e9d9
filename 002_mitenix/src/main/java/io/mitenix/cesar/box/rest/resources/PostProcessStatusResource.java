/*
 * Handles a POST on a process's status. execute fills a PostProcessStatusAction with the box, a
 * request context, the server and process path values and two boolean flags, runs it, and writes
 * the Boolean it returns through ResponseAdapter.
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
import io.mitenix.cesar.box.actions.PostProcessStatusAction;

public class PostProcessStatusResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;


	public PostProcessStatusResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	@Override
	public void execute() throws AlexandriaException {
		write(fill(new PostProcessStatusAction()).execute());
	}

	private PostProcessStatusAction fill(PostProcessStatusAction action) throws AlexandriaException {
		action.box = this.box;
		action.context = this.context();
		// A bad value for any of the four parameters stops the remaining assignments, and the
		// error goes to onMalformedRequest; if that call returns, the partly filled action is
		// still executed.
		try {
			action.server = RequestAdapter.adapt(this.manager.fromPath("server"), String.class);
			action.process = RequestAdapter.adapt(this.manager.fromPath("process"), String.class);
			// start and debugging default to "false" when absent from the query, so a request with
			// neither flag adapts both to false.
			action.start = RequestAdapter.adapt(this.manager.fromQueryOrDefault("start", "false"), Boolean.class);
			action.debugging = RequestAdapter.adapt(this.manager.fromQueryOrDefault("debugging", "false"), Boolean.class);
		} catch (Throwable e) {
			action.onMalformedRequest(e);
		}
		return action;
	}

	private void write(Boolean object) {
		this.manager.write(ResponseAdapter.adapt(object));
	}

	private SparkContext context() {
		final SparkContext context = new SparkContext(this.manager);
		final String authorization = this.manager.fromHeader("Authorization");
		// The token is kept without its "Bearer " prefix, so "Bearer abc" becomes "abc"; a missing
		// header adds no entry.
		if (authorization != null) context.put("Authorization", authorization.replace("Bearer ", ""));
		context.put("ip", this.manager.ip());
		return context;
	}
}

/*
 * Serves the description of one server as a REST response. execute fills a GetServerAction with
 * the box, a request context and the server path parameter, runs it, and writes the adapted
 * ServerInfo. The context carries the bearer token and the caller's IP for the action to read.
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
import io.mitenix.cesar.box.actions.GetServerAction;
import io.mitenix.cesar.box.schemas.ServerInfo;

public class GetServerResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;

	public GetServerResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	/**
	 * The ServerInfo returned by the action is serialized by ResponseAdapter and written as the
	 * response.
	 */
	public void execute() throws AlexandriaException {
		write(fill(new GetServerAction()).execute());
	}

	private GetServerAction fill(GetServerAction action) throws AlexandriaException {
		action.box = box;
		action.context = context();
        try {
            // The server path value goes through RequestAdapter. Any failure, an Error included,
            // is caught and passed to the action's onMalformedRequest rather than thrown from
            // here.
            action.server = RequestAdapter.adapt(manager.fromPath("server"), String.class);
        } catch (Throwable e) {
            action.onMalformedRequest(e);
        }
		return action;
	}


	private void write(ServerInfo object) {
		manager.write(ResponseAdapter.adapt(object));
	}

    private SparkContext context() {
        SparkContext context = new SparkContext(manager);
        // A header of "Bearer xyz" becomes "xyz"; without the header the context holds null under
        // Authorization.
        context.put("Authorization", manager.fromHeader("Authorization") != null ? manager.fromHeader("Authorization").replace("Bearer ", "") : null);
        // The caller's IP is kept under the key ip, next to the token.
        context.put("ip", manager.ip());
        return context;
    }


}

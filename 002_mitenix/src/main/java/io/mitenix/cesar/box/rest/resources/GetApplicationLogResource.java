/*
 * Serves a page of an application's log on a server. execute fills a GetApplicationLogAction from
 * the request, runs it and writes the returned string through ResponseAdapter. fill sets box and
 * context first, then server and application from the path and page from the query; any failure
 * while reading them goes to the action's onMalformedRequest.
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
import io.mitenix.cesar.box.actions.GetApplicationLogAction;

public class GetApplicationLogResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;

	public GetApplicationLogResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	public void execute() throws AlexandriaException {
		write(fill(new GetApplicationLogAction()).execute());
	}

	private GetApplicationLogAction fill(GetApplicationLogAction action) throws AlexandriaException {
		action.box = box;
		action.context = context();
        try {
            // If a later parameter throws, fields set before it keep their values and the rest
            // stay unassigned.
            action.server = RequestAdapter.adapt(manager.fromPath("server"), String.class);
            action.application = RequestAdapter.adapt(manager.fromPath("application"), String.class);
            // A missing page becomes "1", adapted to Integer 1.
            action.page = RequestAdapter.adapt(manager.fromQueryOrDefault("page", "1"), Integer.class);
        } catch (Throwable e) {
            action.onMalformedRequest(e);
        }
		return action;
	}


	private void write(String object) {
		manager.write(ResponseAdapter.adapt(object));
	}

    private SparkContext context() {
        SparkContext context = new SparkContext(manager);
        // A header "Bearer abc" is stored as "abc"; an absent header stores null. The header is
        // read twice.
        context.put("Authorization", manager.fromHeader("Authorization") != null ? manager.fromHeader("Authorization").replace("Bearer ", "") : null);
        context.put("ip", manager.ip());
        return context;
    }


}

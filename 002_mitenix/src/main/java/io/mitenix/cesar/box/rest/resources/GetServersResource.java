/*
 * Lists servers matching a set of tags. execute fills a GetServersAction, runs it and writes the
 * returned list through ResponseAdapter. fill sets box and a context with token and ip, then
 * parses the required tags query into a List of strings. A missing or unparsable tags value is
 * passed to onMalformedRequest.
 */
package io.mitenix.cesar.box.rest.resources;

import com.google.gson.reflect.TypeToken;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.http.spark.SparkContext;
import io.mitenix.alexandria.http.spark.SparkManager;
import io.mitenix.alexandria.http.spark.SparkPushService;
import io.mitenix.alexandria.rest.RequestAdapter;
import io.mitenix.alexandria.rest.Resource;
import io.mitenix.alexandria.rest.ResponseAdapter;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetServersAction;
import io.mitenix.cesar.box.schemas.Server;

import java.util.List;

public class GetServersResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;

	public GetServersResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	public void execute() throws AlexandriaException {
		write(fill(new GetServersAction()).execute());
	}

	private GetServersAction fill(GetServersAction action) throws AlexandriaException {
		action.box = box;
		action.context = context();
        try {
            // The anonymous TypeToken subclass keeps the List<String> generic type for adaptation;
            // a missing tags raises BadRequest, which the catch below hands on like any parse
            // error.
            action.tags = RequestAdapter.adapt(manager.fromQueryOrElseThrow("tags", () -> new BadRequest("Parameter missed: tags")), new TypeToken<List<String>>(){}.getType());
        } catch (Throwable e) {
            action.onMalformedRequest(e);
        }
		return action;
	}


	private void write(List<Server> object) {
		manager.write(ResponseAdapter.adapt(object));
	}

    private SparkContext context() {
        SparkContext context = new SparkContext(manager);
        // "Bearer abc" is stored as "abc"; with no header the entry is null.
        context.put("Authorization", manager.fromHeader("Authorization") != null ? manager.fromHeader("Authorization").replace("Bearer ", "") : null);
        context.put("ip", manager.ip());
        return context;
    }


}

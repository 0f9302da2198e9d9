/*
 * Sends a text query to the bot and returns its BotResponse. execute fills a PostBotAction, runs
 * it and writes the result through ResponseAdapter. fill sets box and a context holding the bearer
 * token and caller ip, then reads the query and timeZone query parameters; any Throwable while
 * adapting them goes to onMalformedRequest.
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
import io.mitenix.cesar.box.actions.PostBotAction;
import io.mitenix.cesar.box.schemas.BotResponse;

public class PostBotResource implements Resource {
	private CesarBox box;
	private SparkManager<SparkPushService> manager;

	public PostBotResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	public void execute() throws AlexandriaException {
		write(fill(new PostBotAction()).execute());
	}

	private PostBotAction fill(PostBotAction action) throws AlexandriaException {
		action.box = box;
		action.context = context();
        try {
            // The request parameter is named "query" but lands in the talk field.
            action.talk = RequestAdapter.adapt(manager.fromQuery("query"), String.class);
            // fromQuery has no default here, unlike the OrDefault reads elsewhere.
            action.timeZone = RequestAdapter.adapt(manager.fromQuery("timeZone"), String.class);
        } catch (Throwable e) {
            action.onMalformedRequest(e);
        }
		return action;
	}


	private void write(BotResponse object) {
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

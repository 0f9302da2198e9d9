/*
 * Serves a request by filling a PostServerAction with the box, the "server" path value and the
 * "url" query value, then running it; fill must set these fields before execute is called.
 */
package io.mitenix.cesar.box.resources;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.PostServerAction;
import io.mitenix.konos.exceptions.BadRequest;
import io.mitenix.konos.server.Resource;
import io.mitenix.konos.server.spark.SparkManager;

public class PostServerResource implements Resource {
	private CesarBox box;
	private SparkManager manager;

	public PostServerResource(CesarBox box, SparkManager manager) {
		this.box = box;
		this.manager = manager;
	}

	public void execute() throws BadRequest {
		fill(new PostServerAction()).execute();
	}

	private PostServerAction fill(PostServerAction action) {
		action.box = box;
		action.server = manager.fromPath("server", String.class);
		action.url = manager.fromQuery("url", String.class);
		return action;
	}
}

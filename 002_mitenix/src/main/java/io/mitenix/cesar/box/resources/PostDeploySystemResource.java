/*
 * Starts a system deployment: execute fills a new PostDeploySystemAction with the box, a "user"
 * query parameter and a "system" query parameter read as a SystemSchema, then runs it.
 */
package io.mitenix.cesar.box.resources;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.PostDeploySystemAction;
import io.mitenix.cesar.box.schemas.SystemSchema;
import io.mitenix.konos.alexandria.exceptions.BadRequest;
import io.mitenix.konos.alexandria.exceptions.Forbidden;
import io.mitenix.konos.alexandria.rest.Resource;
import io.mitenix.konos.alexandria.rest.spark.SparkManager;

public class PostDeploySystemResource implements Resource {

	private final CesarBox box;
    private final SparkManager manager;

    public PostDeploySystemResource(CesarBox box, SparkManager manager) {
        this.box = box;
        this.manager = manager;
    }

    public void execute() throws BadRequest, Forbidden {
        

        // Nothing is written back through the manager, and Forbidden is declared alongside
        // BadRequest.
        fill(new PostDeploySystemAction()).execute();
    }

    private PostDeploySystemAction fill(PostDeploySystemAction action) {
        action.box = box;
        action.user = this.manager.fromQuery("user", String.class);
        // The system is a query value the manager converts into a SystemSchema, not a plain
        // String.
        action.system = this.manager.fromQuery("system", SystemSchema.class);
        return action;
    }

}

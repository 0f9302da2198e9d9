/*
 * Action whose caller fills the public url, box and server fields before calling execute.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.konos.exceptions.BadRequest;

public class PostServerAction {

	public String url;
	public CesarBox box;
	public String server;

	public void execute() throws BadRequest {

	}

}

/*
 * Action that holds a box and a URL; its execute does no work.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.konos.alexandria.exceptions.BadRequest;

public class PostServersAction {
    public CesarBox box;
    public String url;

    public void execute() throws BadRequest {
    }
}

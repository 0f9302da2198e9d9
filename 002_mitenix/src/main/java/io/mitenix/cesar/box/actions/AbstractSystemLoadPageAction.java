/*
 * Base page action for the system load page. It passes the "cesar" name to its parent and renders
 * the systemLoadPage template. Subclasses may override the empty title and the favicon loaded from
 * the classpath root.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.konos.alexandria.activity.spark.actions.AlexandriaPageAction;

import java.net.URL;

public abstract class AbstractSystemLoadPageAction extends AlexandriaPageAction {

    public AbstractSystemLoadPageAction() {
        super("cesar");
    }

    public String execute() {
        return super.template("systemLoadPage");
    }

    protected String title() {
        return "";
    }

    protected URL favicon() {
        return this.getClass().getResource("/images/icon.png");
    }
}

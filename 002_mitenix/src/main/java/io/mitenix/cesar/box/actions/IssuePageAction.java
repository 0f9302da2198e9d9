/*
 * Serves an issue page: execute renders the "issuePage" template, and prepareSoul returns a Soul
 * bound to the session that, when personified, loads the issue report named by id from the box
 * graph, registers an IssueDialog for it and personifies that dialog.
 */
package io.mitenix.cesar.box.actions;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.dialogs.IssueDialog;
import io.mitenix.cesar.graph.IssueTracker;
import io.mitenix.konos.server.activity.displays.Soul;
import io.mitenix.konos.server.activity.services.push.ActivityClient;
import io.mitenix.konos.server.activity.spark.actions.PageAction;

import java.net.URL;

public class IssuePageAction extends PageAction {
	public CesarBox box;
	public String id;

	public IssuePageAction() {
		super("cesar");
	}
	
	public String execute() {
		return super.template("issuePage");
	}
	
	public Soul prepareSoul(ActivityClient client) {
		return new Soul(session) {
			@Override
			public void personify() {
				// The load runs only when personify is called, so box and id are read at that
				// moment rather than when prepareSoul returns.
				IssueDialog display = new IssueDialog(box, box.graph().core$().load(id).as(IssueTracker.IssueReport.class));
				register(display);
				display.personify();
			}
		};
	}
	
	
	protected String title() {
		return "";
	}
	
	protected String subtitle() {
		return "";
	}
	
	protected URL logo() {
		return null;
	}
	
	protected URL icon() {
		return null;
	}
}

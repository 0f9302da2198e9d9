/*
 * Answers a request for the system load page with the HTML its action renders. The action is tied
 * to the current session, so its soul is prepared when that session's push connection opens.
 */
package io.mitenix.cesar.box.resources;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.SystemLoadPageAction;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDisplayNotifierProvider;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;

public class SystemLoadPageResource {
	private final CesarBox box;
	private final ActivitySparkManager manager;
	private final AlexandriaDisplayNotifierProvider notifierProvider;

	public SystemLoadPageResource(CesarBox box, ActivitySparkManager manager, AlexandriaDisplayNotifierProvider notifierProvider) {
		this.box = box;
		this.manager = manager;
		this.notifierProvider = notifierProvider;
	}

	/**
	 * Answers the page; its soul is built when the page opens its push socket.
	 */
	public void execute() {
		SystemLoadPageAction action = new SystemLoadPageAction();
		action.box = box;
		action.session = manager.currentSession();
		// The open callback is registered before the page is written, so it is already in place
		// when the page connects back.
		manager.pushService().onOpen(action.session, action::prepareSoul);
		manager.write(action.execute(), "text/html");
	}
}

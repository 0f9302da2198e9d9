// Stand-in for the activity framework's display (io.mitenix.konos.alexandria.activity.displays): a
// part of the display tree of a session (its soul). Personified, it gets the notifier registered
// for its class (a plain one when none is) and shows itself; its requests come from the requester
// routed to /<display class name>/<id>.
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.Activity;
import io.mitenix.konos.alexandria.activity.model.Item;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

public class AlexandriaDisplay<N extends AlexandriaDisplayNotifier> {
	private final String id = UUID.randomUUID().toString();
	private final List<AlexandriaDisplay<?>> children = new ArrayList<>();
	protected N notifier;
	private Soul soul;
	private Item item;

	public String id() {
		return id;
	}

	public Soul soul() {
		return soul;
	}

	void soul(Soul soul) {
		this.soul = soul;
	}

	public ActivitySession session() {
		return soul == null ? null : soul.session();
	}

	public Item item() {
		return item;
	}

	public void item(Item item) {
		this.item = item;
	}

	@SuppressWarnings("unchecked")
	public void personify() {
		notifier = (N) Activity.notifierProvider().agent(this, new MessageCarrier(session() == null ? null : session().client()));
		init();
	}

	protected void init() {
	}

	public void refresh() {
	}

	public void reload() {
	}

	/** Runs a request of the display's kind; parameters gives the request's values by name. */
	public void request(String operation, Function<String, String> parameters) {
		if (operation.equals("refresh")) refresh();
	}

	protected <D extends AlexandriaDisplay<?>> D add(D child) {
		attach(child);
		child.personify();
		return child;
	}

	protected <D extends AlexandriaDisplay<?>> D attach(D child) {
		children.add(child);
		soul.register(child);
		return child;
	}

	protected void remove(AlexandriaDisplay<?> child) {
		if (child == null) return;
		child.removeChildren();
		children.remove(child);
		soul.unregister(child);
	}

	protected void removeChildren() {
		new ArrayList<>(children).forEach(this::remove);
	}

	protected Object object() {
		return item == null ? null : item.object();
	}
}

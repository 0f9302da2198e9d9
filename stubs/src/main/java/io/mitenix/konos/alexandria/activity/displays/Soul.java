// Stand-in for the activity framework's soul (io.mitenix.konos.alexandria.activity.displays): the
// display tree of one session, by display id.
package io.mitenix.konos.alexandria.activity.displays;

import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class Soul {
	private final ActivitySession session;
	private final Map<String, AlexandriaDisplay> displays = new ConcurrentHashMap<>();

	public Soul(ActivitySession session) {
		this.session = session;
	}

	public ActivitySession session() {
		return session;
	}

	/** Builds and personifies the root display. */
	public void personify() {
	}

	public void register(AlexandriaDisplay display) {
		display.soul(this);
		displays.put(display.id(), display);
	}

	public void unregister(AlexandriaDisplay display) {
		displays.remove(display.id());
	}

	public AlexandriaDisplay display(String id) {
		return id == null ? null : displays.get(id);
	}

	public AlexandriaDesktop desktop() {
		return displays(AlexandriaDesktop.class).stream().findFirst().orElse(null);
	}

	/** The molds showing the item of that id. */
	public List<AlexandriaMold> moldsWithTarget(String id) {
		return displays(AlexandriaMold.class).stream().filter(m -> m.item() != null && id.equals(m.item().id())).collect(Collectors.toList());
	}

	public <T> List<T> displays(Class<T> type) {
		return displays.values().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}
}

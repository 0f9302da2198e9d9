/*
 * Routes events to handlers by the type string of their message. The constructor fills a fixed
 * table from type names to Mounter lists, mountersOf looks an event up by that type, and handle
 * passes each given event to every Mounter listed for it.
 */
package io.mitenix.cesar.box.mounters;

import io.mitenix.alexandria.event.Event;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.infrastructure.mounters.InfrastructureOperationMounter;
import io.mitenix.cesar.box.infrastructure.mounters.ProcessMounter;
import io.mitenix.cesar.box.infrastructure.mounters.ServerMounter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class MounterFactory {

	private Map<String, List<Mounter>> mounters;

	/**
	 * Each key gets its own new instance, so ProcessLog and ProcessStatus use two separate
	 * ProcessMounter objects bound to the same box.
	 */
	public MounterFactory(CesarBox box) {
		this.mounters = new HashMap<>();
		mounters.put("ProcessLog", List.of(new ProcessMounter(box)));
		mounters.put("ServerInfo", List.of(new ServerMounter(box)));
		mounters.put("ProcessStatus", List.of(new ProcessMounter(box)));
		mounters.put("ServerLog", List.of(new ServerMounter(box)));
		mounters.put("ProcessOperation", List.of(new InfrastructureOperationMounter(box)));
		mounters.put("InfrastructureOperation", List.of(new InfrastructureOperationMounter(box)));
		mounters.put("ServerBoot", List.of(new ServerMounter(box)));
		mounters.put("ServerStatus", List.of(new ServerMounter(box)));
	}

	public List<Mounter> mountersOf(Event event) {
		return mountersOf(event.toMessage().type());
	}

	/**
	 * Returns null, not an empty list, for a type with no entry.
	 */
	public List<Mounter> mountersOf(String eventType) {
		return mounters.get(eventType);
	}

	public void handle(Event... events) {
		Stream.of(events).forEach(event -> {
			List<Mounter> mounters = mountersOf(event);
			// The null check skips events whose type has no entry instead of failing on them.
			if (mounters != null) mounters.forEach(m -> m.handle(event));
		});
	}
}

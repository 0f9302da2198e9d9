// Stand-in for the framework's datahub connector (io.mitenix.alexandria.terminal.Connector): events sent
// and received on named channels, and requests answered on named addresses.
package io.mitenix.alexandria.terminal;

import io.mitenix.alexandria.event.Event;

import java.time.Instant;
import java.util.function.Consumer;
import java.util.function.Predicate;

public interface Connector {
	void sendEvent(String channel, Event event);

	void attachListener(String channel, Consumer<Event> onEventReceived);

	void attachListener(String channel, String subscriberId, Consumer<Event> onEventReceived);

	void attachListener(String channel, String subscriberId, Consumer<Event> onEventReceived, Predicate<Instant> filter);

	void detachListeners(Consumer<Event> onEventReceived);

	void requestResponse(String address, String message, Consumer<String> onResponse);
}

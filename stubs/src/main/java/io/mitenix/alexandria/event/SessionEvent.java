// Stand-in for the framework's session event (io.mitenix.alexandria.event.SessionEvent): the event of the
// "Session" channel and tank.
package io.mitenix.alexandria.event;

import io.mitenix.alexandria.message.Message;

public class SessionEvent extends Event {
	public SessionEvent(Message message) {
		super(message);
	}
}

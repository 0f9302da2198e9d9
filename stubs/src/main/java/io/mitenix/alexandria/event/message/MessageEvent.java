// Stand-in for the framework's message event (io.mitenix.alexandria.event.message.MessageEvent): an event
// carrying a model message (read by cosmos' ModelMounter).
package io.mitenix.alexandria.event.message;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

public class MessageEvent extends Event {
	public MessageEvent(Message message) {
		super(message);
	}
}

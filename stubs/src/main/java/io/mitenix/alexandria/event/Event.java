// Stand-in for the framework's event (io.mitenix.alexandria.event.Event): a message with its time stamp
// (ts) and source (ss) kept as attributes; its text is the message's.
package io.mitenix.alexandria.event;

import io.mitenix.alexandria.message.Message;

import java.time.Instant;

public class Event {
	protected Message message;

	public Event(String type) {
		this(new Message(type));
	}

	public Event(Message message) {
		this.message = message;
	}

	public Instant ts() {
		return message.get("ts").asInstant();
	}

	public Event ts(Instant ts) {
		message.set("ts", ts);
		return this;
	}

	public Event ss(String ss) {
		message.set("ss", ss);
		return this;
	}

	public Message toMessage() {
		return message;
	}

	@Override
	public String toString() {
		return message.toString();
	}
}

/*
 * Carries the same server attributes as Boot under a different event name.
 */
package io.mitenix.cesar.datahub.events.server;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

public class Info extends Boot implements Serializable {

	/**
	 * Passes a new Event named Info through Boot's Event constructor, so the message is not named
	 * Boot.
	 */
	public Info() {
		super(new Event("Info"));
	}

	public Info(Event event) {
		this(event.toMessage());
	}

	public Info(Message message) {
		super(message);
	}

	public Info ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	public Info ss(String ss) {
		super.ss(ss);
		return this;
	}


	@Override
	public Message toMessage() {
		return super.toMessage();
	}


}

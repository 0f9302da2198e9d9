/*
 * Event that reuses every InfrastructureOperation field and differs only in its message name,
 * "ProcessOperation". Its ts and ss overrides return this subtype so chained calls keep it.
 */
package io.mitenix.cesar.datahub.events.cesar;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

public class ProcessOperation extends InfrastructureOperation implements Serializable {

	public ProcessOperation() {
		// Passes an Event named ProcessOperation into the parent's Event constructor, which takes
		// that event's message, so the parent's own name is not used.
		super(new Event("ProcessOperation"));
	}

    public ProcessOperation(Event event) {
        this(event.toMessage());
    }

    public ProcessOperation(Message message) {
		super(message);
	}

    @Override
    public ProcessOperation ts(Instant ts) {
        super.ts(ts);
        return this;
    }

    @Override
    public ProcessOperation ss(String ss) {
        super.ss(ss);
        return this;
    }

    @Override
    public Message toMessage() {
        return super.toMessage();
    }
}

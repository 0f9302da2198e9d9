/*
 * Operation event under the cesar context that adds no fields of its own and takes every accessor
 * from InfrastructureOperation.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;
import java.util.Arrays;

@SuppressWarnings("all")
public class ProcessOperation extends InfrastructureOperation implements Serializable {

	public enum Context {
		Cesar {
			@Override
			public String qn() {
				return "cesar";
			}
		};
		public abstract String qn();
		public static Context contextByQn(String qn) {
			return Arrays.stream(values()).filter(c -> c.qn().equals(qn)).findFirst().orElse(null);
		}
	}

	public ProcessOperation() {
		// Passes an Event named ProcessOperation to InfrastructureOperation's Event constructor,
		// which converts it with toMessage, so the message carries this type's name.
		super(new Event("ProcessOperation"));
	}

	public ProcessOperation(Event event) {
		this(event.toMessage());
	}

	public ProcessOperation(Message m) {
		super(m);
	}

	public ProcessOperation ts(Instant instant) {
		super.ts(instant);
		return this;
	}

	public ProcessOperation ss(String value) {
		super.ss(value);
		return this;
	}

}

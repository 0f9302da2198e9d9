/*
 * Gives typed access to an Anomaly event message, reading and writing its place, type, measurement
 * and value attributes on the message inherited from Event. Each setter returns this so calls can
 * be chained, and passing null removes the attribute instead of storing it. ts and ss are
 * overridden only so chained calls keep the Anomaly type.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

public class Anomaly extends Event implements Serializable {

	public Anomaly() {
		super("Anomaly");
	}

	/**
	 * Wraps the other event's message, so the result reads whatever attributes that event carried.
	 */
	public Anomaly(Event event) {
		this(event.toMessage());
	}

	public Anomaly(Message message) {
		super(message);
	}

	public Anomaly ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	public Anomaly ss(String ss) {
		super.ss(ss);
		return this;
	}

	/**
	 * Returns null when the attribute is absent, so an unset place and a cleared one read the
	 * same.
	 */
	public String place() {
		return !message.contains("place") ? null : message.get("place").asString();
	}

	public String type() {
		return !message.contains("type") ? null : message.get("type").asString();
	}

	public String measurement() {
		return !message.contains("measurement") ? null : message.get("measurement").asString();
	}

	public Long value() {
		return message.get("value").asLong();
	}
	
	public Anomaly place(String place) {
		if (place == null) this.message.remove("place");
		else this.message.set("place", place);
		return this;
	}

	public Anomaly type(String type) {
		if (type == null) this.message.remove("type");
		else this.message.set("type", type);
		return this;
	}

	public Anomaly measurement(String measurement) {
		if (measurement == null) this.message.remove("measurement");
		else this.message.set("measurement", measurement);
		return this;
	}

	public Anomaly value(Long value) {
		if (value == null) this.message.remove("value");
		else this.message.set("value", value);
		return this;
	}

	@Override
	public Message toMessage() {
		return super.toMessage();
	}


}

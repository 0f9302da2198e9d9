/*
 * Gives typed access to a Log event message holding server, process and value strings. Every
 * setter returns this for chaining and removes the attribute on null. Each getter returns null for
 * an absent attribute, so a field that was set and then cleared reads back as null.
 */
package io.mitenix.cesar.datahub.events.process;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

public class Log extends Event implements Serializable {

	public Log() {
		super("Log");
	}

	/**
	 * Wraps the given event's message, so a generic Event can be read as a Log.
	 */
	public Log(Event event) {
		this(event.toMessage());
	}

	public Log(Message message) {
		super(message);
	}

	public Log ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	public Log ss(String ss) {
		super.ss(ss);
		return this;
	}

	public String server() {
		return !message.contains("server") ? null : message.get("server").asString();
	}

	public String process() {
		return !message.contains("process") ? null : message.get("process").asString();
	}

	public String value() {
		return !message.contains("value") ? null : message.get("value").asString();
	}
	
	public Log server(String server) {
		if (server == null) this.message.remove("server");
		else this.message.set("server", server);
		return this;
	}
	public Log process(String process) {
		if (process == null) this.message.remove("process");
		else this.message.set("process", process);
		return this;
	}
	public Log value(String value) {
		if (value == null) this.message.remove("value");
		else this.message.set("value", value);
		return this;
	}

	@Override
	public Message toMessage() {
		return super.toMessage();
	}


}

/*
 * Typed view of a ProcessLog event whose serverId, id and value are optional string keys on the
 * Event's message, tied to the consul.process context. Getters return null for absent keys, and
 * setters remove the key on null. The Message constructor wraps an incoming message, and the
 * no-arg constructor starts an event named ProcessLog.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;
import java.util.Arrays;

@SuppressWarnings("all")
public class ProcessLog extends Event implements Serializable {

	public enum Context {
		ConsulProcess {
			@Override
			public String qn() {
				return "consul.process";
			}
		};
		public abstract String qn();
		/**
		 * Returns null for any qn other than "consul.process".
		 */
		public static Context contextByQn(String qn) {
			return Arrays.stream(values()).filter(c -> c.qn().equals(qn)).findFirst().orElse(null);
		}
	}

	public ProcessLog() {
		super("ProcessLog");
	}

	public ProcessLog(Event event) {
		this(event.toMessage());
	}

	public ProcessLog(Message m) {
		super(m);
	}

	public ProcessLog ts(Instant instant) {
		super.ts(instant);
		return this;
	}

	public ProcessLog ss(String value) {
		super.ss(value);
		return this;
	}

	public String serverId() {
		return !this.message.contains("serverId") ? null : this.message.get("serverId").asString();
	}

	public String id() {
		return !this.message.contains("id") ? null : this.message.get("id").asString();
	}

	public String value() {
		return !this.message.contains("value") ? null : this.message.get("value").asString();
	}

	public ProcessLog serverId(String value) {
		if (value == null) this.message.remove("serverId");
		else this.message.set("serverId", value);
		return this;
	}

	public ProcessLog id(String value) {
		if (value == null) this.message.remove("id");
		else this.message.set("id", value);
		return this;
	}

	/**
	 * The parameter called value sets only the message key named value; passing null removes that
	 * key.
	 */
	public ProcessLog value(String value) {
		if (value == null) this.message.remove("value");
		else this.message.set("value", value);
		return this;
	}

}

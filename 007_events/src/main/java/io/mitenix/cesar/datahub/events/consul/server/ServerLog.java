/*
 * Represents one log record as an event message of type ServerLog, with level, message text,
 * source class, source method and stack trace stored as string keys. Each getter returns null for
 * an absent key. Each setter removes the key on null and sets it otherwise, returning this for
 * chaining.
 */
package io.mitenix.cesar.datahub.events.consul.server;

import java.io.Serializable;
import java.time.Instant;

public class ServerLog extends io.mitenix.alexandria.event.Event implements Serializable {

	public ServerLog() {
		super("ServerLog");
	}

	public ServerLog(io.mitenix.alexandria.event.Event event) {
		this(event.toMessage());
	}

	public ServerLog(io.mitenix.alexandria.message.Message message) {
		super(message);
	}

	@Override
	public ServerLog ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	@Override
	public ServerLog ss(String ss) {
		super.ss(ss);
		return this;
	}

	public String level() {
		return !message.contains("level") ? null : message.get("level").asString();
	}

	/**
	 * The method and the field share the name message; Java keeps them apart, so message here is
	 * the inherited field and message() is this getter.
	 */
	public String message() {
		return !message.contains("message") ? null : message.get("message").asString();
	}

	public String sourceClass() {
		return !message.contains("sourceClass") ? null : message.get("sourceClass").asString();
	}

	public String sourceMethod() {
		return !message.contains("sourceMethod") ? null : message.get("sourceMethod").asString();
	}

	public String stackTrace() {
		return !message.contains("stackTrace") ? null : message.get("stackTrace").asString();
	}

	public ServerLog level(String level) {
		if (level == null) this.message.remove("level");
		else this.message.set("level", level);
		return this;
	}

	public ServerLog message(String message) {
		// The parameter shadows the inherited field, so this.message is needed to reach the event
		// message; a bare message would be the String argument.
		if (message == null) this.message.remove("message");
		else this.message.set("message", message);
		return this;
	}

	public ServerLog sourceClass(String sourceClass) {
		if (sourceClass == null) this.message.remove("sourceClass");
		else this.message.set("sourceClass", sourceClass);
		return this;
	}

	public ServerLog sourceMethod(String sourceMethod) {
		if (sourceMethod == null) this.message.remove("sourceMethod");
		else this.message.set("sourceMethod", sourceMethod);
		return this;
	}

	public ServerLog stackTrace(String stackTrace) {
		if (stackTrace == null) this.message.remove("stackTrace");
		else this.message.set("stackTrace", stackTrace);
		return this;
	}


	@Override
	public io.mitenix.alexandria.message.Message toMessage() {
		return super.toMessage();
	}


}

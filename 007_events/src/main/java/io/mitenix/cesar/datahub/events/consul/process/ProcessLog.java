/*
 * Wraps an event message of type ProcessLog and exposes four string fields, serverId, id, project
 * and value, through fluent getters and setters that read and write keys of the inherited message.
 * Each setter returns the same instance so calls chain, and the ts and ss overrides keep that
 * chaining typed as ProcessLog.
 */
package io.mitenix.cesar.datahub.events.consul.process;

import java.io.Serializable;
import java.time.Instant;

public class ProcessLog extends io.mitenix.alexandria.event.Event implements Serializable {

	public ProcessLog() {
		super("ProcessLog");
	}

	public ProcessLog(io.mitenix.alexandria.event.Event event) {
		// Re-wraps the message the given event returns from toMessage, so its keys become readable
		// through this class.
		this(event.toMessage());
	}

	public ProcessLog(io.mitenix.alexandria.message.Message message) {
		super(message);
	}

	@Override
	public ProcessLog ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	@Override
	public ProcessLog ss(String ss) {
		super.ss(ss);
		return this;
	}

	public String serverId() {
		// Returns null when the key is absent rather than reading it.
		return !message.contains("serverId") ? null : message.get("serverId").asString();
	}

	public String id() {
		return !message.contains("id") ? null : message.get("id").asString();
	}

	public String project() {
		return !message.contains("project") ? null : message.get("project").asString();
	}

	public String value() {
		return !message.contains("value") ? null : message.get("value").asString();
	}

	public ProcessLog serverId(String serverId) {
		if (serverId == null) this.message.remove("serverId");
		else this.message.set("serverId", serverId);
		return this;
	}

	public ProcessLog id(String id) {
		if (id == null) this.message.remove("id");
		else this.message.set("id", id);
		return this;
	}

	public ProcessLog project(String project) {
		if (project == null) this.message.remove("project");
		else this.message.set("project", project);
		return this;
	}

	public ProcessLog value(String value) {
		if (value == null) this.message.remove("value");
		else this.message.set("value", value);
		return this;
	}


	@Override
	public io.mitenix.alexandria.message.Message toMessage() {
		return super.toMessage();
	}


}

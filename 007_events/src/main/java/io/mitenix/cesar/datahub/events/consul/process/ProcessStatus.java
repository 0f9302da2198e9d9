/*
 * Carries a snapshot of one process as an event message of type ProcessStatus: identity strings
 * (id, project, serverId), a running flag and exit value, and numeric usage figures for memory,
 * cpu, threads, workspace sizes and open files. Every accessor reads or writes a key of the
 * inherited message, and every setter returns this for chaining. String getters check for the key
 * first; Boolean, Integer and Double getters call get and convert without that check.
 */
package io.mitenix.cesar.datahub.events.consul.process;

import java.io.Serializable;
import java.time.Instant;

public class ProcessStatus extends io.mitenix.alexandria.event.Event implements Serializable {

	public ProcessStatus() {
		super("ProcessStatus");
	}

	public ProcessStatus(io.mitenix.alexandria.event.Event event) {
		this(event.toMessage());
	}

	public ProcessStatus(io.mitenix.alexandria.message.Message message) {
		super(message);
	}

	/**
	 * Overridden with a covariant return type so a chain started on ProcessStatus stays typed as
	 * ProcessStatus.
	 */
	@Override
	public ProcessStatus ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	@Override
	public ProcessStatus ss(String ss) {
		super.ss(ss);
		return this;
	}

	public String id() {
		return !message.contains("id") ? null : message.get("id").asString();
	}

	public String project() {
		return !message.contains("project") ? null : message.get("project").asString();
	}

	public String serverId() {
		return !message.contains("serverId") ? null : message.get("serverId").asString();
	}

	public Boolean running() {
		// Reads the key directly with no contains check, unlike the string getters above.
		return message.get("running").asBoolean();
	}

	public Integer exitValue() {
		return message.get("exitValue").asInteger();
	}

	public Double memory() {
		return message.get("memory").asDouble();
	}

	public Double cpu() {
		return message.get("cpu").asDouble();
	}

	public Integer threads() {
		return message.get("threads").asInteger();
	}

	public Double workspaceSize() {
		return message.get("workspaceSize").asDouble();
	}

	public Double workspaceTotalSize() {
		return message.get("workspaceTotalSize").asDouble();
	}

	public Integer openFiles() {
		return message.get("openFiles").asInteger();
	}

	public ProcessStatus id(String id) {
		if (id == null) this.message.remove("id");
		else this.message.set("id", id);
		return this;
	}

	public ProcessStatus project(String project) {
		if (project == null) this.message.remove("project");
		else this.message.set("project", project);
		return this;
	}

	public ProcessStatus serverId(String serverId) {
		if (serverId == null) this.message.remove("serverId");
		else this.message.set("serverId", serverId);
		return this;
	}

	public ProcessStatus running(Boolean running) {
		// A null argument deletes the key, so a later contains check on it is false.
		if (running == null) this.message.remove("running");
		else this.message.set("running", running);
		return this;
	}

	public ProcessStatus exitValue(Integer exitValue) {
		// Unlike running, the numeric setters from here on have no null branch and hand the
		// argument to set as given.
		this.message.set("exitValue", exitValue);
		return this;
	}

	public ProcessStatus memory(Double memory) {
		this.message.set("memory", memory);
		return this;
	}

	public ProcessStatus cpu(Double cpu) {
		this.message.set("cpu", cpu);
		return this;
	}

	public ProcessStatus threads(Integer threads) {
		this.message.set("threads", threads);
		return this;
	}

	public ProcessStatus workspaceSize(Double workspaceSize) {
		this.message.set("workspaceSize", workspaceSize);
		return this;
	}

	public ProcessStatus workspaceTotalSize(Double workspaceTotalSize) {
		this.message.set("workspaceTotalSize", workspaceTotalSize);
		return this;
	}

	public ProcessStatus openFiles(Integer openFiles) {
		this.message.set("openFiles", openFiles);
		return this;
	}


	@Override
	public io.mitenix.alexandria.message.Message toMessage() {
		return super.toMessage();
	}


}

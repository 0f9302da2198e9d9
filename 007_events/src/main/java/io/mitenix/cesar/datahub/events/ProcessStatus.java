/*
 * Typed view of a ProcessStatus event that reports one process's state and resource figures as
 * keys of the Event's message. id and serverId are optional strings read as null when absent, and
 * running is a Boolean that passing null removes. The int and double metrics are read with no
 * presence check and can only be overwritten, never removed, so a reader depends on each one
 * having been set.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;
import java.util.Arrays;

@SuppressWarnings("all")
public class ProcessStatus extends Event implements Serializable {

	public enum Context {
		ConsulProcess {
			@Override
			public String qn() {
				return "consul.process";
			}
		};
		public abstract String qn();
		public static Context contextByQn(String qn) {
			// Matches "consul.process" to ConsulProcess; any other value, including null, gives
			// null.
			return Arrays.stream(values()).filter(c -> c.qn().equals(qn)).findFirst().orElse(null);
		}
	}

	/**
	 * New events start from the name ProcessStatus; the Event constructor converts with toMessage
	 * and then follows the same path as a Message.
	 */
	public ProcessStatus() {
		super("ProcessStatus");
	}

	public ProcessStatus(Event event) {
		this(event.toMessage());
	}

	public ProcessStatus(Message m) {
		super(m);
	}

	public ProcessStatus ts(Instant instant) {
		super.ts(instant);
		return this;
	}

	public ProcessStatus ss(String value) {
		super.ss(value);
		return this;
	}

	public String id() {
		return !this.message.contains("id") ? null : this.message.get("id").asString();
	}

	public String serverId() {
		return !this.message.contains("serverId") ? null : this.message.get("serverId").asString();
	}

	public Boolean running() {
		return this.message.get("running").asBoolean();
	}

	public int exitValue() {
		return this.message.get("exitValue").asInteger();
	}

	public double memory() {
		return this.message.get("memory").asDouble();
	}

	public double cpu() {
		return this.message.get("cpu").asDouble();
	}

	public int threads() {
		return this.message.get("threads").asInteger();
	}

	public double workspaceSize() {
		return this.message.get("workspaceSize").asDouble();
	}

	public double workspaceTotalSize() {
		return this.message.get("workspaceTotalSize").asDouble();
	}

	public int openFiles() {
		return this.message.get("openFiles").asInteger();
	}

	public ProcessStatus id(String value) {
		if (value == null) this.message.remove("id");
		else this.message.set("id", value);
		return this;
	}

	public ProcessStatus serverId(String value) {
		if (value == null) this.message.remove("serverId");
		else this.message.set("serverId", value);
		return this;
	}

	/**
	 * Boxed so that callers can pass null to remove the key, unlike the primitive setters below.
	 */
	public ProcessStatus running(Boolean value) {
		if (value == null) this.message.remove("running");
		else this.message.set("running", value);
		return this;
	}

	/**
	 * exitValue is stored whatever running holds; nothing here ties the two fields together.
	 */
	public ProcessStatus exitValue(int value) {
		this.message.set("exitValue", value);
		return this;
	}

	public ProcessStatus memory(double value) {
		this.message.set("memory", value);
		return this;
	}

	public ProcessStatus cpu(double value) {
		this.message.set("cpu", value);
		return this;
	}

	public ProcessStatus threads(int value) {
		this.message.set("threads", value);
		return this;
	}

	public ProcessStatus workspaceSize(double value) {
		this.message.set("workspaceSize", value);
		return this;
	}

	/**
	 * workspaceSize and workspaceTotalSize are set independently, and no check keeps one below the
	 * other.
	 */
	public ProcessStatus workspaceTotalSize(double value) {
		this.message.set("workspaceTotalSize", value);
		return this;
	}

	public ProcessStatus openFiles(int value) {
		this.message.set("openFiles", value);
		return this;
	}

}

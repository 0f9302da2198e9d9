/*
 * Carries the outcome of a deploy as an Event: a success flag, remarks text and two optional port
 * numbers, all stored as keys on the event's message. Setters remove a key when given null and
 * return this for chaining.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

@SuppressWarnings("all")
public class DeployResult extends Event implements Serializable {

	public DeployResult() {
		super("DeployResult");
	}

	public DeployResult(Event event) {
		this(event.toMessage());
	}
	public DeployResult(Message message) {
		super(message);
	}

	@Override
	public DeployResult ts(Instant ts) {
		super.ts(ts);
		return this;
	}
	@Override
	public DeployResult ss(String ss) {
		super.ss(ss);
		return this;
	}

	/**
	 * Unlike the other getters, this reads with no contains check, so for an absent key it returns
	 * whatever Message.get(...).asBoolean() gives.
	 */
	public Boolean success() {
		return message.get("success").asBoolean();
	}
	public String remarks() {
		return !message.contains("remarks") ? null : message.get("remarks").asString();
	}
	/**
	 * The port getters return null when their key is absent.
	 */
	public Integer debugPort() {
		return !message.contains("debugPort") ? null : message.get("debugPort").asInteger();
	}
	public Integer managementPort() {
		return !message.contains("managementPort") ? null : message.get("managementPort").asInteger();
	}

	public DeployResult success(Boolean success) {
		if(success == null) this.message.remove("success");
		else this.message.set("success", success);
		return this;
	}
	public DeployResult remarks(String remarks) {
		if(remarks == null) this.message.remove("remarks");
		else this.message.set("remarks", remarks);
		return this;
	}
	/**
	 * Null removes debugPort, so debugPort() then reads back null.
	 */
	public DeployResult debugPort(Integer debugPort) {
		if(debugPort == null) this.message.remove("debugPort");
		else this.message.set("debugPort", debugPort);
		return this;
	}
	public DeployResult managementPort(Integer managementPort) {
		if(managementPort == null) this.message.remove("managementPort");
		else this.message.set("managementPort", managementPort);
		return this;
	}

	@Override
	public Message toMessage() {
		return super.toMessage();
	}

}

/*
 * Reports an operation's outcome as an Event with a success flag, remarks text and a remarksIsFile
 * flag, all stored on its message. Setters take null to remove a key and return this for chaining.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

@SuppressWarnings("all")
public class OperationResult extends Event implements Serializable {

	public OperationResult() {
		super("OperationResult");
	}

	public OperationResult(Event event) {
		this(event.toMessage());
	}
	public OperationResult(Message message) {
		super(message);
	}

	@Override
	public OperationResult ts(Instant ts) {
		super.ts(ts);
		return this;
	}
	@Override
	public OperationResult ss(String ss) {
		super.ss(ss);
		return this;
	}

	/**
	 * Both Boolean getters read with no contains check, while remarks() returns null for a missing
	 * key.
	 */
	public Boolean success() {
		return message.get("success").asBoolean();
	}
	public String remarks() {
		return !message.contains("remarks") ? null : message.get("remarks").asString();
	}
	/**
	 * remarksIsFile is stored as its own flag; nothing here changes how remarks are read or stored
	 * based on it.
	 */
	public Boolean remarksIsFile() {
		return message.get("remarksIsFile").asBoolean();
	}

	public OperationResult success(Boolean success) {
		if(success == null) this.message.remove("success");
		else this.message.set("success", success);
		return this;
	}
	public OperationResult remarks(String remarks) {
		if(remarks == null) this.message.remove("remarks");
		else this.message.set("remarks", remarks);
		return this;
	}
	public OperationResult remarksIsFile(Boolean remarksIsFile) {
		if(remarksIsFile == null) this.message.remove("remarksIsFile");
		else this.message.set("remarksIsFile", remarksIsFile);
		return this;
	}

	@Override
	public Message toMessage() {
		return super.toMessage();
	}

}

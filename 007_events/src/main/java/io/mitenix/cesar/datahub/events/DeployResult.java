package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

/**
 * Event carrying the outcome of a deploy: a success flag and optional remarks.
 */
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

	public Boolean success() {
		return message.get("success").asBoolean();
	}
	public String remarks() {
		return !message.contains("remarks") ? null : message.get("remarks").asString();
	}

	public DeployResult success(Boolean success) {
		// Null removes the flag instead of storing a null value.
		if(success == null) this.message.remove("success");
		else this.message.set("success", success);
		return this;
	}
	public DeployResult remarks(String remarks) {
		if(remarks == null) this.message.remove("remarks");
		else this.message.set("remarks", remarks);
		return this;
	}

	@Override
	public Message toMessage() {
		return super.toMessage();
	}

}

/*
 * Reuses all ServerBoot accessors under another event type: the no-argument constructor creates an
 * Event named ServerInfo and hands it to ServerBoot(Event), which wraps that event's message, so
 * the stored type is ServerInfo, not ServerBoot.
 */
package io.mitenix.cesar.datahub.events.consul.server;

import java.io.Serializable;
import java.time.Instant;

public class ServerInfo extends io.mitenix.cesar.datahub.events.consul.server.ServerBoot implements Serializable {

	public ServerInfo() {
		super(new io.mitenix.alexandria.event.Event("ServerInfo"));
	}

	public ServerInfo(io.mitenix.alexandria.event.Event event) {
		this(event.toMessage());
	}

	public ServerInfo(io.mitenix.alexandria.message.Message message) {
		super(message);
	}

	@Override
	public ServerInfo ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	@Override
	public ServerInfo ss(String ss) {
		super.ss(ss);
		return this;
	}


	@Override
	public io.mitenix.alexandria.message.Message toMessage() {
		return super.toMessage();
	}


}

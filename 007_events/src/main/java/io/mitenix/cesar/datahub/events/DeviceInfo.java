/*
 * Describes a device as an Event holding an id and two version strings on its message. Each getter
 * returns null for a missing key, and each setter removes the key on null and returns this. The ts
 * and ss overrides call the parent and return the DeviceInfo, so chains stay typed.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

@SuppressWarnings("all")
public class DeviceInfo extends Event implements Serializable {

	public DeviceInfo() {
		super("DeviceInfo");
	}

	public DeviceInfo(Event event) {
		this(event.toMessage());
	}
	public DeviceInfo(Message message) {
		super(message);
	}

	@Override
	public DeviceInfo ts(Instant ts) {
		super.ts(ts);
		return this;
	}
	@Override
	public DeviceInfo ss(String ss) {
		super.ss(ss);
		return this;
	}

	public String id() {
		return !message.contains("id") ? null : message.get("id").asString();
	}
	public String consulVersion() {
		return !message.contains("consulVersion") ? null : message.get("consulVersion").asString();
	}
	public String androidVersion() {
		return !message.contains("androidVersion") ? null : message.get("androidVersion").asString();
	}

	/**
	 * Passing null removes id, so id() reads back null.
	 */
	public DeviceInfo id(String id) {
		if(id == null) this.message.remove("id");
		else this.message.set("id", id);
		return this;
	}
	public DeviceInfo consulVersion(String consulVersion) {
		if(consulVersion == null) this.message.remove("consulVersion");
		else this.message.set("consulVersion", consulVersion);
		return this;
	}
	public DeviceInfo androidVersion(String androidVersion) {
		if(androidVersion == null) this.message.remove("androidVersion");
		else this.message.set("androidVersion", androidVersion);
		return this;
	}

	@Override
	public Message toMessage() {
		return super.toMessage();
	}

}

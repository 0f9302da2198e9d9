/*
 * Upgrade event for a device holding deviceId and version as string fields of its message. Getters
 * return null for an absent key. Setters remove the key on null and otherwise set it, returning
 * this so calls chain.
 */
package io.mitenix.cesar.datahub.events.consul.device;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

public class DeviceUpgrade extends Event implements Serializable {

	public DeviceUpgrade() {
		super("DeviceUpgrade");
	}

    public DeviceUpgrade(Event event) {
        this(event.toMessage());
    }

    public DeviceUpgrade(Message message) {
		super(message);
	}

    @Override
    public DeviceUpgrade ts(Instant ts) {
        super.ts(ts);
        return this;
    }

    @Override
    public DeviceUpgrade ss(String ss) {
        super.ss(ss);
        return this;
    }

    /**
     * Reads the field only after confirming it exists; otherwise null.
     */
    public String deviceId() {
		return !message.contains("deviceId") ? null : message.get("deviceId").asString();
	}

	public String version() {
		return !message.contains("version") ? null : message.get("version").asString();
	}

	/**
	 * Null clears the field, so a later deviceId() returns null.
	 */
	public DeviceUpgrade deviceId(String deviceId) {
		if (deviceId == null)
			message.remove("deviceId");
		else message.set("deviceId", deviceId);
		return this;
	}

	public DeviceUpgrade version(String version) {
		if (version == null)
			message.remove("version");
		else message.set("version", version);
		return this;
	}

    @Override
    public Message toMessage() {
        return super.toMessage();
    }
}

/*
 * Boot event for a device that adds project and deviceId string fields on top of DeviceInfo.
 * Getters return null when a field is absent. Setters remove the field on null and otherwise set
 * it, returning this for chaining.
 */
package io.mitenix.cesar.datahub.events.consul.device;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;
import io.mitenix.cesar.datahub.events.DeviceInfo;

import java.io.Serializable;
import java.time.Instant;

public class DeviceBoot extends DeviceInfo implements Serializable {

	public DeviceBoot() {
		// Hands DeviceInfo an Event already named DeviceBoot instead of a bare name string.
		super(new Event("DeviceBoot"));
	}

    public DeviceBoot(Event event) {
        this(event.toMessage());
    }

    public DeviceBoot(Message message) {
		super(message);
	}

    @Override
    public DeviceBoot ts(Instant ts) {
        super.ts(ts);
        return this;
    }

    @Override
    public DeviceBoot ss(String ss) {
        super.ss(ss);
        return this;
    }

    public String project() {
		return !message.contains("project") ? null : message.get("project").asString();
	}

	public String deviceId() {
		return !message.contains("deviceId") ? null : message.get("deviceId").asString();
	}

	/**
	 * A null project removes the key, so project() then returns null.
	 */
	public DeviceBoot project(String project) {
		if (project == null)
			message.remove("project");
		else message.set("project", project);
		return this;
	}

	public DeviceBoot deviceId(String deviceId) {
		if (deviceId == null)
			message.remove("deviceId");
		else message.set("deviceId", deviceId);
		return this;
	}

    @Override
    public Message toMessage() {
        return super.toMessage();
    }
}

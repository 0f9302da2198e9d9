/*
 * Crash report event carrying deviceId, app, appVersion and stack as string fields of its message.
 * Each getter checks that its key is present and returns null otherwise. Each setter removes the
 * key when given null and sets it otherwise, then returns this, so a report can be built in one
 * chain of calls.
 */
package io.mitenix.cesar.datahub.events.consul.device;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

public class DeviceCrash extends Event implements Serializable {

	public DeviceCrash() {
		super("DeviceCrash");
	}

    public DeviceCrash(Event event) {
        this(event.toMessage());
    }

    public DeviceCrash(Message message) {
		super(message);
	}

    @Override
    public DeviceCrash ts(Instant ts) {
        super.ts(ts);
        return this;
    }

    @Override
    public DeviceCrash ss(String ss) {
        super.ss(ss);
        return this;
    }

    /**
     * The key is checked with contains first, so an absent field reads as null.
     */
    public String deviceId() {
		return !message.contains("deviceId") ? null : message.get("deviceId").asString();
	}

	public String app() {
		return !message.contains("app") ? null : message.get("app").asString();
	}

	public String appVersion() {
		return !message.contains("appVersion") ? null : message.get("appVersion").asString();
	}

	public String stack() {
		return !message.contains("stack") ? null : message.get("stack").asString();
	}

	/**
	 * Passing null clears the stored value instead of storing it; this is the same rule as for
	 * app, appVersion and stack.
	 */
	public DeviceCrash deviceId(String deviceId) {
		if (deviceId == null)
			message.remove("deviceId");
		else message.set("deviceId", deviceId);
		return this;
	}

	public DeviceCrash app(String app) {
		if (app == null)
			message.remove("app");
		else message.set("app", app);
		return this;
	}

	public DeviceCrash appVersion(String appVersion) {
		if (appVersion == null)
			message.remove("appVersion");
		else message.set("appVersion", appVersion);
		return this;
	}

	public DeviceCrash stack(String stack) {
		if (stack == null)
			message.remove("stack");
		else message.set("stack", stack);
		return this;
	}

    @Override
    public Message toMessage() {
        return super.toMessage();
    }
}

/*
 * Status snapshot of a device: deviceId and screen as strings, processes as an Integer,
 * temperature, battery and cpuUsage as Doubles, and isPlugged and isScreenOn as Booleans. The
 * string and Boolean setters remove their key when given null. The numeric setters always call
 * set. Every setter returns this for chaining.
 */
package io.mitenix.cesar.datahub.events.consul.device;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

public class DeviceStatus extends Event implements Serializable {

	public DeviceStatus() {
		super("DeviceStatus");
	}

    public DeviceStatus(Event event) {
        this(event.toMessage());
    }

    public DeviceStatus(Message message) {
		super(message);
	}

    @Override
    public DeviceStatus ts(Instant ts) {
        super.ts(ts);
        return this;
    }

    @Override
    public DeviceStatus ss(String ss) {
        super.ss(ss);
        return this;
    }

    public String deviceId() {
		return !message.contains("deviceId") ? null : message.get("deviceId").asString();
	}

	/**
	 * Unlike the string getters, the numeric and Boolean getters call get without a contains
	 * check, so what a missing key yields is left to Message.
	 */
	public Integer processes() {
		return message.get("processes").asInteger();
	}

	public Double temperature() {
		return message.get("temperature").asDouble();
	}

	public Double battery() {
		return message.get("battery").asDouble();
	}

	public Double cpuUsage() {
		return message.get("cpuUsage").asDouble();
	}

	public Boolean isPlugged() {
		return message.get("isPlugged").asBoolean();
	}

	public Boolean isScreenOn() {
		return message.get("isScreenOn").asBoolean();
	}

	public String screen() {
		return !message.contains("screen") ? null : message.get("screen").asString();
	}

	public DeviceStatus deviceId(String deviceId) {
		if (deviceId == null)
			message.remove("deviceId");
		else message.set("deviceId", deviceId);
		return this;
	}

	/**
	 * No null branch here: the value goes to set as given. The same holds for temperature, battery
	 * and cpuUsage.
	 */
	public DeviceStatus processes(Integer processes) {
		message.set("processes", processes);
		return this;
	}

	public DeviceStatus temperature(Double temperature) {
		message.set("temperature", temperature);
		return this;
	}

	public DeviceStatus battery(Double battery) {
		message.set("battery", battery);
		return this;
	}

	public DeviceStatus cpuUsage(Double cpuUsage) {
		message.set("cpuUsage", cpuUsage);
		return this;
	}

	/**
	 * Null removes the key, as the string setters do.
	 */
	public DeviceStatus isPlugged(Boolean isPlugged) {
		if (isPlugged == null)
			message.remove("isPlugged");
		else message.set("isPlugged", isPlugged);
		return this;
	}

	public DeviceStatus isScreenOn(Boolean isScreenOn) {
		if (isScreenOn == null)
			message.remove("isScreenOn");
		else message.set("isScreenOn", isScreenOn);
		return this;
	}

	public DeviceStatus screen(String screen) {
		if (screen == null)
			message.remove("screen");
		else message.set("screen", screen);
		return this;
	}

    @Override
    public Message toMessage() {
        return super.toMessage();
    }
}

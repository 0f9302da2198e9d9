/*
 * Typed view of a DeviceStatus event whose device readings are written to and read from message
 * keys of the same names. The String and Boolean fields are optional: setting them to null removes
 * the key, and the string getters return null when the key is absent. The int and double fields
 * have no null case. Their getters read the key with no presence check, so they depend on
 * processes, temperature, battery and cpuUsage having been set.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;
import java.util.Arrays;

@SuppressWarnings("all")
public class DeviceStatus extends Event implements Serializable {

	public enum Context {
		ConsulDevice {
			@Override
			public String qn() {
				return "consul.device";
			}
		};
		public abstract String qn();
		public static Context contextByQn(String qn) {
			return Arrays.stream(values()).filter(c -> c.qn().equals(qn)).findFirst().orElse(null);
		}
	}

	/**
	 * Starts a new event named DeviceStatus; the other constructors wrap an existing message.
	 */
	public DeviceStatus() {
		super("DeviceStatus");
	}

	public DeviceStatus(Event event) {
		this(event.toMessage());
	}

	public DeviceStatus(Message m) {
		super(m);
	}

	public DeviceStatus ts(Instant instant) {
		super.ts(instant);
		return this;
	}

	public DeviceStatus ss(String value) {
		super.ss(value);
		return this;
	}

	public String deviceId() {
		return !this.message.contains("deviceId") ? null : this.message.get("deviceId").asString();
	}

	public int processes() {
		return this.message.get("processes").asInteger();
	}

	public double temperature() {
		return this.message.get("temperature").asDouble();
	}

	public double battery() {
		return this.message.get("battery").asDouble();
	}

	public double cpuUsage() {
		return this.message.get("cpuUsage").asDouble();
	}

	public Boolean isPlugged() {
		return this.message.get("isPlugged").asBoolean();
	}

	public Boolean isScreenOn() {
		return this.message.get("isScreenOn").asBoolean();
	}

	public String screen() {
		return !this.message.contains("screen") ? null : this.message.get("screen").asString();
	}

	public DeviceStatus deviceId(String value) {
		if (value == null) this.message.remove("deviceId");
		else this.message.set("deviceId", value);
		return this;
	}

	/**
	 * Primitive parameters cannot be null, so these setters always overwrite the key and can never
	 * remove it.
	 */
	public DeviceStatus processes(int value) {
		this.message.set("processes", value);
		return this;
	}

	public DeviceStatus temperature(double value) {
		this.message.set("temperature", value);
		return this;
	}

	public DeviceStatus battery(double value) {
		this.message.set("battery", value);
		return this;
	}

	public DeviceStatus cpuUsage(double value) {
		this.message.set("cpuUsage", value);
		return this;
	}

	/**
	 * Boxed so that callers can pass null to remove the flag, which the int and double setters
	 * cannot do.
	 */
	public DeviceStatus isPlugged(Boolean value) {
		if (value == null) this.message.remove("isPlugged");
		else this.message.set("isPlugged", value);
		return this;
	}

	public DeviceStatus isScreenOn(Boolean value) {
		if (value == null) this.message.remove("isScreenOn");
		else this.message.set("isScreenOn", value);
		return this;
	}

	public DeviceStatus screen(String value) {
		if (value == null) this.message.remove("screen");
		else this.message.set("screen", value);
		return this;
	}

}

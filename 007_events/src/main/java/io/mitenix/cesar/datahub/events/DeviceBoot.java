/*
 * Typed view of a DeviceBoot event. The no-arg constructor tags a fresh Event with that name and
 * passes it to DeviceInfo. The project and deviceId values are stored as string keys on the
 * inherited message. Getters return null when a key is absent, and setters remove the key when
 * given null, so an absent field and a null field read back the same.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;
import java.util.Arrays;

@SuppressWarnings("all")
public class DeviceBoot extends DeviceInfo implements Serializable {

	public enum Context {
		ConsulDevice {
			@Override
			public String qn() {
				return "consul.device";
			}
		};
		public abstract String qn();
		/**
		 * Scans the constants one by one: "consul.device" yields ConsulDevice, and any other
		 * value, including null, yields null.
		 */
		public static Context contextByQn(String qn) {
			return Arrays.stream(values()).filter(c -> c.qn().equals(qn)).findFirst().orElse(null);
		}
	}

	public DeviceBoot() {
		super(new Event("DeviceBoot"));
	}

	public DeviceBoot(Event event) {
		this(event.toMessage());
	}

	public DeviceBoot(Message m) {
		super(m);
	}

	public DeviceBoot ts(Instant instant) {
		super.ts(instant);
		return this;
	}

	public DeviceBoot ss(String value) {
		super.ss(value);
		return this;
	}

	public String project() {
		return !this.message.contains("project") ? null : this.message.get("project").asString();
	}

	public String deviceId() {
		return !this.message.contains("deviceId") ? null : this.message.get("deviceId").asString();
	}

	public DeviceBoot project(String value) {
		if (value == null) this.message.remove("project");
		else this.message.set("project", value);
		return this;
	}

	public DeviceBoot deviceId(String value) {
		if (value == null) this.message.remove("deviceId");
		else this.message.set("deviceId", value);
		return this;
	}

}

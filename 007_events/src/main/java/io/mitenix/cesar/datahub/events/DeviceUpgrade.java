/*
 * Typed view of a DeviceUpgrade event carrying deviceId and version as optional string keys on the
 * Event's message. Each setter removes its key on null and each getter returns null for an absent
 * key, so both fields round-trip null. ts and ss are overridden only to return DeviceUpgrade,
 * which keeps chained calls typed.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;
import java.util.Arrays;

@SuppressWarnings("all")
public class DeviceUpgrade extends Event implements Serializable {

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

	public DeviceUpgrade() {
		super("DeviceUpgrade");
	}

	/**
	 * Converts the given event with toMessage and delegates to the Message constructor, so both
	 * paths share one setup.
	 */
	public DeviceUpgrade(Event event) {
		this(event.toMessage());
	}

	public DeviceUpgrade(Message m) {
		super(m);
	}

	public DeviceUpgrade ts(Instant instant) {
		super.ts(instant);
		return this;
	}

	public DeviceUpgrade ss(String value) {
		super.ss(value);
		return this;
	}

	public String deviceId() {
		return !this.message.contains("deviceId") ? null : this.message.get("deviceId").asString();
	}

	public String version() {
		return !this.message.contains("version") ? null : this.message.get("version").asString();
	}

	public DeviceUpgrade deviceId(String value) {
		if (value == null) this.message.remove("deviceId");
		else this.message.set("deviceId", value);
		return this;
	}

	public DeviceUpgrade version(String value) {
		if (value == null) this.message.remove("version");
		else this.message.set("version", value);
		return this;
	}

}

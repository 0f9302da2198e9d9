/*
 * Typed view of a DeviceCrash event that holds deviceId, app, appVersion and stack as string keys
 * of the Event's message. An event is built from a Message, or from another Event converted with
 * toMessage, or started fresh under the name DeviceCrash. Each getter returns null for an absent
 * key, and each setter removes its key on null, so a field set to null reads back as null.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;
import java.util.Arrays;

@SuppressWarnings("all")
public class DeviceCrash extends Event implements Serializable {

	public enum Context {
		ConsulDevice {
			@Override
			public String qn() {
				return "consul.device";
			}
		};
		public abstract String qn();
		/**
		 * Returns null rather than throwing when no constant's qn matches, so callers must check
		 * the result.
		 */
		public static Context contextByQn(String qn) {
			return Arrays.stream(values()).filter(c -> c.qn().equals(qn)).findFirst().orElse(null);
		}
	}

	public DeviceCrash() {
		super("DeviceCrash");
	}

	public DeviceCrash(Event event) {
		this(event.toMessage());
	}

	public DeviceCrash(Message m) {
		super(m);
	}

	/**
	 * Overridden only to narrow the return type, so a chain such as new
	 * DeviceCrash().ts(now).app(a) stays typed.
	 */
	public DeviceCrash ts(Instant instant) {
		super.ts(instant);
		return this;
	}

	public DeviceCrash ss(String value) {
		super.ss(value);
		return this;
	}

	public String deviceId() {
		return !this.message.contains("deviceId") ? null : this.message.get("deviceId").asString();
	}

	public String app() {
		return !this.message.contains("app") ? null : this.message.get("app").asString();
	}

	public String appVersion() {
		return !this.message.contains("appVersion") ? null : this.message.get("appVersion").asString();
	}

	public String stack() {
		return !this.message.contains("stack") ? null : this.message.get("stack").asString();
	}

	public DeviceCrash deviceId(String value) {
		if (value == null) this.message.remove("deviceId");
		else this.message.set("deviceId", value);
		return this;
	}

	public DeviceCrash app(String value) {
		if (value == null) this.message.remove("app");
		else this.message.set("app", value);
		return this;
	}

	public DeviceCrash appVersion(String value) {
		if (value == null) this.message.remove("appVersion");
		else this.message.set("appVersion", value);
		return this;
	}

	public DeviceCrash stack(String value) {
		if (value == null) this.message.remove("stack");
		else this.message.set("stack", value);
		return this;
	}

}

/*
 * Gives typed access to a Notification event message with destination, content and type
 * attributes. Setters chain by returning this and remove the attribute when given null.
 */
package io.mitenix.cesar.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

public class Notification extends Event implements Serializable {
	/**
	 * Stored in the message by constant name; for example, image is written as the string "image".
	 */
	public enum Type {
		text, file, image, question
	}

	public Notification() {
		super("Notification");
	}

	/**
	 * Builds from the other event's message, so its attributes can be read through this typed
	 * view.
	 */
	public Notification(Event event) {
		this(event.toMessage());
	}

	public Notification(Message message) {
		super(message);
	}

	public Notification ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	public Notification ss(String ss) {
		super.ss(ss);
		return this;
	}

	public String destination() {
		return !message.contains("destination") ? null : message.get("destination").asString();
	}

	public String content() {
		return !message.contains("content") ? null : message.get("content").asString();
	}

	/**
	 * Enum.valueOf is case sensitive and throws IllegalArgumentException when the stored string is
	 * not one of the four constant names.
	 */
	public Type type() {
		return !message.contains("type") ? null : Notification.Type.valueOf(message.get("type").asString());
	}
	
	public Notification destination(String destination) {
		if (destination == null) this.message.remove("destination");
		else this.message.set("destination", destination);
		return this;
	}

	public Notification content(String content) {
		if (content == null) this.message.remove("content");
		else this.message.set("content", content);
		return this;
	}

	public Notification type(Notification.Type type) {
		if (type == null) this.message.remove("type");
		else this.message.set("type", type.name());
		return this;
	}

	@Override
	public Message toMessage() {
		return super.toMessage();
	}


}

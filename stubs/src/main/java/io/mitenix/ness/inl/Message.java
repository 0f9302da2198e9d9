// Stand-in for the event store's message (io.mitenix.ness.inl.Message): a typed message of text values, in
// the text format of io.mitenix.alexandria.message (repeated values and component messages kept).
package io.mitenix.ness.inl;

import io.mitenix.alexandria.message.MessageReader;

import java.util.List;

public class Message {
	private final io.mitenix.alexandria.message.Message message;
	private String type;

	public Message(String type) {
		this(new io.mitenix.alexandria.message.Message(type));
	}

	public Message(io.mitenix.alexandria.message.Message message) {
		this.message = message;
		this.type = message.type();
	}

	public static Message load(String text) {
		io.mitenix.alexandria.message.Message message = new MessageReader(text).next();
		return message == null ? null : new Message(message);
	}

	public String type() {
		return type;
	}

	public Message type(String type) {
		this.type = type;
		return this;
	}

	public List<String> attributes() {
		return message.attributes();
	}

	public boolean contains(String attribute) {
		return message.contains(attribute);
	}

	/**
	 * The first value of the attribute, null when absent.
	 */
	public String get(String attribute) {
		return message.contains(attribute) ? message.get(attribute).data() : null;
	}

	public io.mitenix.alexandria.message.Message.Value read(String attribute) {
		return message.get(attribute);
	}

	public Message set(String attribute, Object value) {
		message.set(attribute, value);
		return this;
	}

	public Message remove(String attribute) {
		message.remove(attribute);
		return this;
	}

	public Message rename(String attribute, String newName) {
		if (!contains(attribute)) return this;
		List<String> values = message.get(attribute).asList(String.class);
		message.remove(attribute).remove(newName);
		values.forEach(v -> message.append(newName, v));
		return this;
	}

	/**
	 * The component headers keep the type path they were read with: a reader takes only their
	 * last type.
	 */
	@Override
	public String toString() {
		String text = message.toString();
		return "[" + type + text.substring(text.indexOf(']'));
	}
}

// Stand-in for the framework's older message (io.mitenix.alexandria.inl.Message): a type and
// single-valued text attributes, written in the text format of io.mitenix.alexandria.message.
package io.mitenix.alexandria.inl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Message {
	private final Map<String, String> attributes = new LinkedHashMap<>();
	private String type;

	public Message(String type) {
		this.type = type;
	}

	public Message(io.mitenix.alexandria.message.Message message) {
		this(message.type());
		message.attributes().forEach(a -> attributes.put(a, message.get(a).data()));
	}

	public String type() {
		return type;
	}

	public Message type(String type) {
		this.type = type;
		return this;
	}

	public boolean contains(String attribute) {
		return attributes.containsKey(attribute);
	}

	public String get(String attribute) {
		return attributes.get(attribute);
	}

	public List<String> attributes() {
		return new ArrayList<>(attributes.keySet());
	}

	public Message set(String attribute, Object value) {
		if (value == null) attributes.remove(attribute);
		else attributes.put(attribute, value.toString());
		return this;
	}

	public Message rename(String attribute, String newName) {
		if (contains(attribute)) set(newName, attributes.remove(attribute));
		return this;
	}

	@Override
	public String toString() {
		io.mitenix.alexandria.message.Message message = new io.mitenix.alexandria.message.Message(type);
		attributes.forEach(message::set);
		return message.toString();
	}
}

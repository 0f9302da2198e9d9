// Stand-in for the framework's message (io.mitenix.alexandria.message.Message): a typed record of
// named, possibly repeated, values (kept in order, as text) and of component messages. toString() gives
// the text that MessageReader reads back:
//   [Type]                   first line; a component's header is its type path from the root: [Type.Part]
//   name: value              one line per value, attributes in order; a repeated value repeats its line
//   name:                    a value holding line breaks: nothing after the colon, then each of its
//   	line                  lines prefixed by one tab
package io.mitenix.alexandria.message;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Message {
	private final String type;
	private final Map<String, List<String>> attributes = new LinkedHashMap<>();
	private final List<Message> components = new ArrayList<>();

	public Message(String type) {
		this.type = type;
	}

	public String type() {
		return type;
	}

	public boolean contains(String attribute) {
		return attributes.containsKey(attribute);
	}

	public Value get(String attribute) {
		return new Value(attributes.getOrDefault(attribute, List.of()));
	}

	public List<String> attributes() {
		return new ArrayList<>(attributes.keySet());
	}

	public Message set(String attribute, Object value) {
		remove(attribute);
		return append(attribute, value);
	}

	public Message append(String attribute, Object value) {
		if (value != null) attributes.computeIfAbsent(attribute, k -> new ArrayList<>()).add(format(value));
		return this;
	}

	public Message remove(String attribute) {
		attributes.remove(attribute);
		return this;
	}

	public Message remove(String attribute, Object value) {
		List<String> values = attributes.get(attribute);
		if (values == null) return this;
		values.remove(format(value));
		if (values.isEmpty()) attributes.remove(attribute);
		return this;
	}

	public Message add(Message component) {
		components.add(component);
		return this;
	}

	public Message remove(Message component) {
		components.removeIf(c -> c == component);
		return this;
	}

	public List<Message> components() {
		return new ArrayList<>(components);
	}

	public List<Message> components(String type) {
		return components.stream().filter(c -> c.type.equals(type)).collect(Collectors.toList());
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		write(builder, type);
		return builder.toString();
	}

	private void write(StringBuilder builder, String path) {
		builder.append('[').append(path).append("]\n");
		attributes.forEach((name, values) -> values.forEach(v -> {
			if (v.contains("\n")) builder.append(name).append(":\n\t").append(v.replace("\n", "\n\t")).append('\n');
			else builder.append(name).append(": ").append(v).append('\n');
		}));
		components.forEach(c -> c.write(builder, path + "." + c.type));
	}

	private static String format(Object value) {
		return value instanceof Enum ? ((Enum<?>) value).name() : value.toString();
	}

	@SuppressWarnings("unchecked")
	static <T> T parse(String text, Class<T> type) {
		if (text == null) return null;
		if (type == String.class) return (T) text;
		if (type == Integer.class || type == int.class) return (T) Integer.valueOf(text.trim());
		if (type == Long.class || type == long.class) return (T) Long.valueOf(text.trim());
		if (type == Double.class || type == double.class) return (T) Double.valueOf(text.trim());
		if (type == Boolean.class || type == boolean.class) return (T) Boolean.valueOf(text.trim());
		if (type == Instant.class) return (T) Instant.parse(text.trim());
		if (type.isEnum()) return (T) Enum.valueOf(type.asSubclass(Enum.class), text.trim());
		throw new IllegalArgumentException("No reading of " + type.getName() + " from a message value");
	}

	public static class Value {
		private final List<String> values;

		Value(List<String> values) {
			this.values = values;
		}

		public boolean isNull() {
			return values.isEmpty();
		}

		public String data() {
			return values.isEmpty() ? "" : values.get(0);
		}

		@SuppressWarnings("unchecked")
		public <T> T as(Class<T> type) {
			if (values.isEmpty()) return null;
			if (type.isArray()) {
				List<?> list = asList(type.getComponentType());
				return (T) list.toArray((Object[]) java.lang.reflect.Array.newInstance(type.getComponentType(), list.size()));
			}
			return parse(values.get(0), type);
		}

		public <T> List<T> asList(Class<T> type) {
			return values.stream().map(v -> parse(v, type)).collect(Collectors.toList());
		}

		public String asString() {
			return as(String.class);
		}

		public Integer asInteger() {
			return as(Integer.class);
		}

		public Long asLong() {
			return as(Long.class);
		}

		public Double asDouble() {
			return as(Double.class);
		}

		public Boolean asBoolean() {
			return as(Boolean.class);
		}

		public Instant asInstant() {
			return as(Instant.class);
		}
	}
}

// Stand-in for the older framework's message mapping (io.mitenix.konos.alexandria.Inl): reads the messages
// of a text (io.mitenix.alexandria.message format) as objects, each field taking the value of the attribute
// of its name (text, numbers, booleans, instants, enums, arrays and lists of text).
package io.mitenix.konos.alexandria;

import io.mitenix.alexandria.message.MessageReader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Inl {

	public static Reader deserialize(String text) {
		return new Reader(text);
	}

	public static List<io.mitenix.ness.inl.Message> load(String text) {
		List<io.mitenix.ness.inl.Message> messages = new ArrayList<>();
		new MessageReader(text).forEach(m -> messages.add(new io.mitenix.ness.inl.Message(m)));
		return messages;
	}

	public static class Reader {
		private final MessageReader reader;

		Reader(String text) {
			this.reader = new MessageReader(text);
		}

		/**
		 * The next message of the text as a T, null when there is none.
		 */
		public <T> T next(Class<T> type) {
			io.mitenix.alexandria.message.Message message = reader.next();
			return message == null ? null : fill(newInstance(type), message);
		}

		private static <T> T fill(T object, io.mitenix.alexandria.message.Message message) {
			for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass())
				for (Field field : type.getDeclaredFields()) {
					if (Modifier.isStatic(field.getModifiers()) || !message.contains(field.getName())) continue;
					try {
						field.setAccessible(true);
						field.set(object, valueOf(field, message.get(field.getName())));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			return object;
		}

		private static Object valueOf(Field field, io.mitenix.alexandria.message.Message.Value value) {
			Class<?> type = field.getType();
			if (List.class.isAssignableFrom(type)) return new ArrayList<>(value.asList(String.class));
			if (type == float.class || type == Float.class) return Float.valueOf(value.data().trim());
			return value.as(type);
		}

		private static <T> T newInstance(Class<T> type) {
			try {
				Constructor<T> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				return constructor.newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("No message mapping of " + type.getName(), e);
			}
		}
	}
}

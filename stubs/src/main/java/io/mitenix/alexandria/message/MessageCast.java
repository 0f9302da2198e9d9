// Stand-in for the framework's message cast (io.mitenix.alexandria.message.MessageCast): makes an object of
// a class from a message, setting each field (of the class and its superclasses) named like an attribute.
// Field types read: those Message.Value reads (String, numbers, Boolean, Instant, enums, arrays of them)
// and List (the attribute's values as text).
package io.mitenix.alexandria.message;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class MessageCast {
	private final Message message;

	private MessageCast(Message message) {
		this.message = message;
	}

	public static MessageCast cast(Message message) {
		return new MessageCast(message);
	}

	public <T> T as(Class<T> type) throws IllegalAccessException {
		T object;
		try {
			var constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			object = constructor.newInstance();
		} catch (IllegalAccessException e) {
			throw e;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(type.getName() + " can't be made from a message", e);
		}
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || !message.contains(field.getName())) continue;
				field.setAccessible(true);
				Message.Value value = message.get(field.getName());
				field.set(object, field.getType() == List.class ? value.asList(String.class) : value.as(field.getType()));
			}
		return object;
	}
}

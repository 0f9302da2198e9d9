// Stand-in for the framework's older message mapping (io.mitenix.alexandria.inl.Inl): an object
// as a message of its simple class name, one attribute per non-null field.
package io.mitenix.alexandria.inl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class Inl {
	public static Message toMessage(Object object) {
		Message message = new Message(object.getClass().getSimpleName());
		for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass())
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || message.contains(field.getName())) continue;
				try {
					field.setAccessible(true);
					message.set(field.getName(), field.get(object));
				} catch (IllegalAccessException | RuntimeException ignored) {
				}
			}
		return message;
	}
}

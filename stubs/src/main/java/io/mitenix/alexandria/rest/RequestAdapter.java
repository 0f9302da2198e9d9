// Stand-in for the framework's request value adapter (io.mitenix.alexandria.rest): a query, path
// or body text to the type the action takes (text as is, numbers and booleans parsed, else JSON);
// a value that does not parse throws.
package io.mitenix.alexandria.rest;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class RequestAdapter {
	@SuppressWarnings("unchecked")
	public static <T> T adapt(String value, Class<T> type) {
		if (value == null) return null;
		if (type == String.class) return (T) value;
		if (type == Integer.class) return (T) Integer.valueOf(value.trim());
		if (type == Boolean.class) return (T) parseBoolean(value.trim());
		return new Gson().fromJson(value, type);
	}

	private static Boolean parseBoolean(String value) {
		if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) throw new IllegalArgumentException("Not a boolean: " + value);
		return Boolean.valueOf(value);
	}

	public static <T> T adapt(String value, Type type) {
		if (type instanceof Class) return adapt(value, (Class<T>) type);
		return value == null ? null : new Gson().fromJson(value, type);
	}
}

// Stand-in for the framework's REST body writer (io.mitenix.alexandria.restaccessor.adapters.RequestAdapter):
// gson with the serializers registered here; a String goes as it is.
package io.mitenix.alexandria.restaccessor.adapters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class RequestAdapter {
	private static final GsonBuilder builder = new GsonBuilder();
	private static Gson gson = builder.create();

	public static synchronized void addCustomAdapter(Type type, JsonSerializer<?> adapter) {
		gson = builder.registerTypeAdapter(type, adapter).create();
	}

	public static String adapt(Object value) {
		return value instanceof String ? (String) value : gson.toJson(value);
	}
}

// Stand-in for the framework's REST answer reader (io.mitenix.alexandria.restaccessor.adapters.ResponseAdapter):
// gson with the deserializers registered here; a String is the content as it came, an empty content is null.
package io.mitenix.alexandria.restaccessor.adapters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;

public class ResponseAdapter {
	private static final GsonBuilder builder = new GsonBuilder();
	private static Gson gson = builder.create();

	public static synchronized void addCustomAdapter(Type type, JsonDeserializer<?> adapter) {
		gson = builder.registerTypeAdapter(type, adapter).create();
	}

	public static <T> T adapt(String content, Class<T> type) {
		return adapt(content, (Type) type);
	}

	@SuppressWarnings("unchecked")
	public static <T> T adapt(String content, Type type) {
		if (content == null || content.isEmpty()) return null;
		if (type == String.class) return (T) content;
		return gson.fromJson(content, type);
	}
}

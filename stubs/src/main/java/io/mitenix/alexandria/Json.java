// Stand-in for the framework's JSON helper (io.mitenix.alexandria.Json): hands on to gson.
package io.mitenix.alexandria;

import com.google.gson.Gson;

public class Json {
	private static final Gson gson = new Gson();

	public static <T> T fromString(String text, Class<T> type) {
		return gson.fromJson(text, type);
	}
}

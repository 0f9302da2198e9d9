// Stand-in for the activity framework's JSON helper (io.mitenix.konos.alexandria.activity.utils): gson,
// instants as ISO-8601 text.
package io.mitenix.konos.alexandria.activity.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.Instant;

public class Json {
	private static final Gson gson = new GsonBuilder().registerTypeAdapter(Instant.class, new TypeAdapter<Instant>() {
		public void write(JsonWriter out, Instant value) throws IOException {
			if (value == null) out.nullValue();
			else out.value(value.toString());
		}

		public Instant read(JsonReader in) throws IOException {
			String value = in.nextString();
			return value.matches("\\d+") ? Instant.ofEpochMilli(Long.parseLong(value)) : Instant.parse(value);
		}
	}).create();

	public static Gson gson() {
		return gson;
	}
}

/*
 * Converts between text, the platform's Message type and Java objects. fromMessage picks the
 * message reader or Gson by the text's first character. fromInl and readMessages split a text into
 * several messages. The operation builders stamp InfrastructureOperation events with the current
 * time. gson() supplies Gson with UTC text adapters for Instant and Date, and several methods turn
 * a failure into a logged error with null, or an empty list.
 */
package io.mitenix.cesar.box;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.message.Message;
import io.mitenix.alexandria.message.MessageCast;
import io.mitenix.alexandria.message.MessageReader;
import io.mitenix.cesar.datahub.events.cesar.InfrastructureOperation;
import io.mitenix.cesar.datahub.events.cesar.ProcessOperation;
import io.mitenix.cesar.graph.Identifiable;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.apache.commons.collections4.IteratorUtils;

public class MessageManager {

	/**
	 * Text starting with "[" is read as message text, and only its first message is cast; anything
	 * else is parsed as JSON. Any Throwable, including one from a null message, is logged and
	 * gives null.
	 */
	public static <T> T fromMessage(String message, Class<T> tClass) {
		try {
			if (message.startsWith("["))
				return MessageCast.cast(new MessageReader(new ByteArrayInputStream(message.getBytes())).next()).as(tClass);
			else return gson().fromJson(message, tClass);
		} catch (Throwable e) {
			Logger.error(e);
			return null;
		}
	}

	/**
	 * The object as a message text of its simple class name, one attribute per field.
	 */
	public static String toInl(Object object) {
		return io.mitenix.alexandria.inl.Inl.toMessage(object).toString();
	}

	/**
	 * Each message of the text as a T, in order.
	 */
	public static <T> List<T> fromInl(String message, Class<T> tClass) {
		List<T> objects = new java.util.ArrayList<>();
		io.mitenix.konos.alexandria.Inl.Reader reader = io.mitenix.konos.alexandria.Inl.deserialize(message);
		// The loop stops at the first null from the reader, so text with no messages gives an
		// empty list.
		for (T object = reader.next(tClass); object != null; object = reader.next(tClass)) objects.add(object);
		return objects;
	}

	/**
	 * Only IllegalAccessException is caught; it is logged and null is returned.
	 */
	public static <T> T cast(Message message, Class<T> tClass) {
		try {
			return MessageCast.cast(message).as(tClass);
		} catch (IllegalAccessException e) {
			Logger.error(e);
			return null;
		}
	}

	/**
	 * Goes through the text form, so it takes the same "[" or JSON branch as the String overload.
	 */
	public static <T> T fromMessage(io.mitenix.alexandria.inl.Message message, Class<T> tClass) {
		return fromMessage(message.toString(), tClass);
	}

	/**
	 * Any failure discards whatever was read and returns an empty list.
	 */
	public static List<io.mitenix.alexandria.inl.Message> readMessages(String value) {
		try {
			return IteratorUtils.toList(new MessageReader(value).iterator()).stream().map(io.mitenix.alexandria.inl.Message::new).collect(Collectors.toList());
		} catch (Throwable e) {
			return Collections.emptyList();
		}
	}

	public static InfrastructureOperation infrastructureOperationMessage(String operation, String user, Identifiable identifiable, String... parameters) {
		// The object type is the lowercased simple class name, or "process" when the class is
		// exactly Process. For example, a class named Server gives "server".
		String objectType = identifiable.getClass().equals(io.mitenix.cesar.graph.Process.class) ? "Process".toLowerCase() : identifiable.getClass().getSimpleName().toLowerCase();
		return new InfrastructureOperation().
				ts(Instant.now()).
				operation(operation).
				user(user).
				objectType(objectType).
				objectID(identifiable.core$().id()).
				parameters(Arrays.asList(parameters));
	}

	/**
	 * Builds a ProcessOperation with the same fields and type rule, returned through the
	 * InfrastructureOperation type it extends.
	 */
	public static InfrastructureOperation processMessage(String operation, String user, Identifiable identifiable, String... parameters) {
		String objectType = identifiable.getClass().equals(io.mitenix.cesar.graph.Process.class) ? "Process".toLowerCase() : identifiable.getClass().getSimpleName().toLowerCase();
		return new ProcessOperation().
				ts(Instant.now()).
				operation(operation).
				user(user).
				objectType(objectType).
				objectID(identifiable.core$().id()).
				parameters(Arrays.asList(parameters));
	}

	/**
	 * The given type and ID are used as passed, without lowercasing.
	 */
	public static InfrastructureOperation infrastructureOperationMessage(String operation, String user, String identifiable, String objectId, String... parameters) {
		return new InfrastructureOperation().
				ts(Instant.now()).
				operation(operation).
				user(user).
				objectType(identifiable).
				objectID(objectId).
				parameters(Arrays.asList(parameters));
	}

	/**
	 * Builds a new Gson with both adapters on every call.
	 */
	public static Gson gson() {
		return new GsonBuilder()
				.registerTypeAdapter(Instant.class, new InstantAdapter())
				.registerTypeAdapter(Date.class, new DateAdapter())
				.create();
	}

	private static class InstantAdapter implements JsonSerializer<Instant>, JsonDeserializer<Instant> {
		/**
		 * Writes and reads ISO-8601 instant text in UTC with a Z suffix.
		 */
		private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ISO_INSTANT;

		@Override
		public JsonElement serialize(Instant src, Type typeOfSrc, JsonSerializationContext context) {
			return new JsonPrimitive(FORMATTER.format(src));
		}

		@Override
		public Instant deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
			return FORMATTER.parse(json.getAsString(), Instant::from);
		}
	}

	private static class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
		/**
		 * The Z in the pattern is a quoted literal, so no offset is read. The zone is set to UTC
		 * before each format and parse, so text is always taken as UTC. Text that fails to parse
		 * is logged and deserializes to null.
		 */
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());

		@Override
		public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			return new JsonPrimitive(df.format(src));
		}

		@Override
		public Date deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
			try {
				df.setTimeZone(TimeZone.getTimeZone("UTC"));
				return df.parse(json.getAsString());
			} catch (ParseException e) {
				Logger.error(e);
				return null;
			}
		}
	}


}

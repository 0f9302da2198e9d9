/*
 * Wraps a REST service at one base URL. Each read method sends a GET to a fixed or name-built path
 * through a shared RestfulAccessor and decodes the JSON body into schema objects with a shared
 * Gson reader, while postDeployProcess sends form parameters in a POST. Every method catches
 * RestfulFailure and rethrows it by its code: "400" becomes BadRequest, "403" becomes Forbidden in
 * the deploy call only, and any other code becomes Unknown, each carrying the failure's label. The
 * reader and writer Gson instances are static, so all instances share them, and both carry time
 * values as epoch-millisecond numbers.
 */
package io.mitenix.cesar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import io.mitenix.cesar.schemas.DeviceStatus;
import io.mitenix.cesar.schemas.ProjectSchema;
import io.mitenix.cesar.schemas.ServerSchema;
import io.mitenix.cesar.schemas.ServerStatus;
import io.mitenix.cesar.schemas.SystemSchema;
import io.mitenix.konos.alexandria.exceptions.BadRequest;
import io.mitenix.konos.alexandria.exceptions.Forbidden;
import io.mitenix.konos.alexandria.exceptions.Unknown;
import io.mitenix.konos.restful.core.RestfulAccessor;
import io.mitenix.konos.restful.exceptions.RestfulFailure;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CesarRestAccessor {
	/**
	 * Static logger named "ROOT"; only encode writes to it, to report a missing charset.
	 */
	private static Logger logger = LoggerFactory.getLogger("ROOT");

	/**
	 * Base address, passed together with each relative path to every accessor call.
	 */
	private URL url;
	/**
	 * Built once at class load by gsonReader(); it decodes numeric times into Instant and Date.
	 */
	private static Gson gsonReader = gsonReader();
	/**
	 * Counterpart of the reader, used only to serialize the deploy payload.
	 */
	private static Gson gsonWriter = gsonWriter();
	/**
	 * One accessor per instance, shared by every call made on that instance.
	 */
	private RestfulAccessor accessor = new RestfulAccessor();

	public CesarRestAccessor(URL url) {
		this.url = url;
	}

	/**
	 * Fetches "/projects" and decodes a JSON array into ProjectSchema objects; the anonymous
	 * TypeToken subclass keeps the List element type that erasure would otherwise lose.
	 */
	public List<ProjectSchema> getProjects() throws BadRequest, Unknown {
		try {
			return gsonReader.fromJson(accessor.get(url, "/projects").content(), new TypeToken<List<ProjectSchema>>() {}.getType());
		} catch (RestfulFailure e) {
			// code() is a string, so the test matches the text "400", not a number.
			if (e.code().equals("400")) throw new BadRequest(e.label());
			throw new Unknown(e.label());
		}
	}

	public List<SystemSchema> getSystems(String project) throws BadRequest, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{}};
			// The project name goes into the path as given, with no URL encoding, so project "p1"
			// gives the path "/p1/systems".
			return gsonReader.fromJson(accessor.get(url, "/" + project + "/systems").content(), new TypeToken<List<SystemSchema>>() {}.getType());
		} catch (RestfulFailure e) {
			if (e.code().equals("400")) throw new BadRequest(e.label());
			throw new Unknown(e.label());
		}
	}

	public SystemSchema getSystem(String project, String system) throws BadRequest, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{}};
			// Two name segments build the path, e.g. project "p1" and system "s2" give
			// "/p1/systems/s2"; the body is decoded as one JSON object, not an array.
			return gsonReader.fromJson(accessor.get(url, "/" + project + "/systems/" + system).content(), SystemSchema.class);
		} catch (RestfulFailure e) {
			if (e.code().equals("400")) throw new BadRequest(e.label());
			throw new Unknown(e.label());
		}
	}

	/**
	 * Same pattern as getProjects, over "/servers".
	 */
	public List<ServerSchema> getServers() throws BadRequest, Unknown {
		try {
			return gsonReader.fromJson(accessor.get(url, "/servers").content(), new TypeToken<List<ServerSchema>>() {}.getType());
		} catch (RestfulFailure e) {
			if (e.code().equals("400")) throw new BadRequest(e.label());
			throw new Unknown(e.label());
		}
	}

	public ServerSchema getServer(String server) throws BadRequest, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{}};
			return gsonReader.fromJson(accessor.get(url, "/servers/" + server).content(), ServerSchema.class);
		} catch (RestfulFailure e) {
			if (e.code().equals("400")) throw new BadRequest(e.label());
			throw new Unknown(e.label());
		}
	}

	public List<String> getDevices() throws BadRequest, Unknown {
		try {
			// The body is an array of plain strings, decoded into an ArrayList, which the List
			// return type accepts.
			return gsonReader.fromJson(accessor.get(url, "/devices").content(), new TypeToken<ArrayList<String>>(){}.getType());
		} catch (RestfulFailure e) {
			if (e.code().equals("400")) throw new BadRequest(e.label());
			throw new Unknown(e.label());
		}
	}

	/**
	 * Feeders share the ServerSchema shape with servers, so one class decodes both lists.
	 */
	public List<ServerSchema> getFeeders() throws BadRequest, Unknown {
		try {
			return gsonReader.fromJson(accessor.get(url, "/feeders").content(), new TypeToken<List<ServerSchema>>() {}.getType());
		} catch (RestfulFailure e) {
			if (e.code().equals("400")) throw new BadRequest(e.label());
			throw new Unknown(e.label());
		}
	}

	public DeviceStatus getDevice(String device) throws BadRequest, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{}};
			// Decoded as DeviceStatus; its nested Status goes through the same reader, so its
			// timestamp is also read as epoch milliseconds.
			return gsonReader.fromJson(accessor.get(url, "/devices/" + device).content(), DeviceStatus.class);
		} catch (RestfulFailure e) {
			if (e.code().equals("400")) throw new BadRequest(e.label());
			throw new Unknown(e.label());
		}
	}

	public ServerSchema getFeeder(String feeder) throws BadRequest, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{}};
			return gsonReader.fromJson(accessor.get(url, "/feeders/" + feeder).content(), ServerSchema.class);
		} catch (RestfulFailure e) {
			if (e.code().equals("400")) throw new BadRequest(e.label());
			throw new Unknown(e.label());
		}
	}

	public ServerStatus getFeederStatus(String feeder) throws BadRequest, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{}};
			// Appends "/status" to the feeder path and decodes a ServerStatus, whose ts is read as
			// epoch milliseconds.
			return gsonReader.fromJson(accessor.get(url, "/feeders/" + feeder + "/status").content(), ServerStatus.class);
		} catch (RestfulFailure e) {
			if (e.code().equals("400")) throw new BadRequest(e.label());
			throw new Unknown(e.label());
		}
	}

	/**
	 * Posts to "/deploy" with form parameters; this is the only call that maps 403 to Forbidden.
	 */
	public void postDeployProcess(String user, SystemSchema process) throws BadRequest, Forbidden, Unknown {
		try {
			// Double-brace initialization fills the map inside an anonymous HashMap subclass; a
			// null user or process leaves that key out instead of sending an empty value.
			Map<String, String> parameters = new HashMap<String, String>() {{
				if (user != null) put("user", user);
				// The process is serialized with gsonWriter, so Instant and Date fields become
				// millisecond numbers, then URL-encoded; e.g. the text {"a b"} becomes
				// %7B%22a+b%22%7D.
				if (process != null) put("process", encode(gsonWriter.toJson(process)));
			}};
			accessor.post(url, "/deploy", parameters);
		} catch (RestfulFailure e) {
			if (e.code().equals("400")) throw new BadRequest(e.label());
			if (e.code().equals("403")) throw new Forbidden(e.label());
			throw new Unknown(e.label());
		}
	}

	/**
	 * Percent-encodes with UTF-8 through URLEncoder, which writes spaces as '+'.
	 */
	private String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The checked charset exception is caught here so callers need not declare it; after
			// logging, an empty string is returned in its place.
			logger.error(e.getMessage(), e);
			return "";
		}
	}

	/**
	 * In the reader, a JSON number such as 1500 becomes an Instant or Date 1.5 seconds after the
	 * epoch; a value that is not a primitive makes getAsJsonPrimitive throw.
	 */
	private static Gson gsonReader() {
		return new GsonBuilder()
				.registerTypeAdapter(Instant.class, (JsonDeserializer<Instant>) (json, type, jsonDeserializationContext) -> Instant.ofEpochMilli(json.getAsJsonPrimitive().getAsLong()))
				.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, jsonDeserializationContext) -> new Date(json.getAsJsonPrimitive().getAsLong()))
				.create();
	}

	/**
	 * The writer mirrors the reader, emitting Instant.toEpochMilli() or Date.getTime() as a JSON
	 * number, so values round-trip at millisecond precision.
	 */
	private static Gson gsonWriter() {
		return new GsonBuilder()
				.registerTypeAdapter(Instant.class, (JsonSerializer<Instant>) (instant, type, context) -> new JsonPrimitive(instant.toEpochMilli()))
				.registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
				.create();
	}
}

/*
 * Reads the chat connector's settings from key=value program arguments into a map, and serves each
 * one through its own accessor, the two file settings wrapped as File.
 */
package io.mitenix.cesar.chatconnector;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The chat connector's settings, given as key=value program arguments: chat_url, bot_user,
 * bot_password, users_file and projects_file.
 */
public class Configuration {

	private final Map<String, String> settings = new HashMap<>();

	/**
	 * Splits each argument at its first '=', so "a=b=c" gives key "a" and value "b=c". Arguments
	 * with no '=' or with an empty key (index 0) are skipped, and a repeated key keeps its last
	 * value.
	 */
	public Configuration(String[] args) {
		for (String arg : args) {
			int index = arg.indexOf('=');
			if (index > 0) settings.put(arg.substring(0, index), arg.substring(index + 1));
		}
	}

	public String chatUrl() {
		return settings.get("chat_url");
	}

	public String botUser() {
		return settings.get("bot_user");
	}

	public String botPassword() {
		return settings.get("bot_password");
	}

	/**
	 * users_file must be given, since new File(null) throws NullPointerException.
	 */
	public File usersFile() {
		return new File(settings.get("users_file"));
	}

	public File projectsFile() {
		return new File(settings.get("projects_file"));
	}
}

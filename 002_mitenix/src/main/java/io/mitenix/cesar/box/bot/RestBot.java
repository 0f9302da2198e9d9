package io.mitenix.cesar.box.bot;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Command table of a chat bot. Commands are registered for a level ("" is the root, "manage",
 * "server", "server|process"...) or, with no level, for every level. Each user has a context
 * holding the level they are in and the objects they opened.
 */
public class RestBot {
	private final Map<String, CommandInfo> commands = new LinkedHashMap<>();
	private final Map<String, Context> contexts = new ConcurrentHashMap<>();

	public void add(String name, List<String> parameters, List<String> components, String description, Command command) {
		commands.put("$" + name, new CommandInfo(parameters, description, command));
	}

	public void add(String name, String level, List<String> parameters, List<String> components, String description, Command command) {
		commands.put(level + "@$" + name, new CommandInfo(parameters, description, command));
	}

	/**
	 * The commands for every level, then those of the given level, keyed "...$name".
	 */
	public Map<String, CommandInfo> commandsInfoByContext(String level) {
		Map<String, CommandInfo> result = new LinkedHashMap<>();
		commands.forEach((key, info) -> {
			if (key.startsWith("$") || key.startsWith(level + "@$")) result.put(key, info);
		});
		return result;
	}

	public Map<String, Context> contexts() {
		return contexts;
	}

	public void createContextFor(String username) {
		contexts.putIfAbsent(username, new Context());
	}

	/**
	 * Runs the line a user typed: the first word is the command, the rest its arguments. The
	 * command is looked up in the user's level, then among the commands for every level.
	 */
	public Object talk(String username, String text, String timeZone, Attachment attachment) {
		createContextFor(username);
		Context context = contexts.get(username);
		String[] words = text == null ? new String[0] : text.trim().split("\\s+");
		String name = words.length == 0 ? "" : words[0];
		CommandInfo info = commands.containsKey(context.command() + "@$" + name) ? commands.get(context.command() + "@$" + name) : commands.get("$" + name);
		if (info == null) return "Command `" + name + "` not found. Type `help` to see the available commands";
		return info.command.execute(new MessageProperties(username, timeZone, context, attachment), Arrays.copyOfRange(words, 1, words.length));
	}

	public interface Command {
		Object execute(MessageProperties properties, String[] args);
	}

	public interface Attachment {
		InputStream getInputStream() throws IOException;
	}

	public static class CommandInfo {
		private final List<String> parameters;
		private final String description;
		private final Command command;

		public CommandInfo(List<String> parameters, String description, Command command) {
			this.parameters = parameters;
			this.description = description;
			this.command = command;
		}

		public List<String> parameters() {
			return parameters;
		}

		public String description() {
			return description;
		}
	}

	public static class Context {
		private String command = "";
		private String[] objects = new String[0];

		public String command() {
			return command;
		}

		public Context command(String command) {
			this.command = command;
			return this;
		}

		public String[] getObjects() {
			return objects;
		}

		public Context objects(String... objects) {
			this.objects = objects;
			return this;
		}

		@Override
		public String toString() {
			return (command.isEmpty() ? "root" : command) + (objects.length == 0 ? "" : " " + String.join(" ", objects));
		}
	}

	public static class MessageProperties {
		private final String username;
		private final String timeZone;
		private final Context context;
		private final Attachment attachment;

		public MessageProperties(String username, String timeZone, Context context, Attachment attachment) {
			this.username = username;
			this.timeZone = timeZone;
			this.context = context;
			this.attachment = attachment;
		}

		public String username() {
			return username;
		}

		public String timeZone() {
			return timeZone;
		}

		public Context context() {
			return context;
		}

		public Attachment attachment() {
			return attachment;
		}
	}
}

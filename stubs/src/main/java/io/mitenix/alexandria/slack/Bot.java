// Stand-in for the framework's Slack bot (io.mitenix.alexandria.slack.Bot). It connects to no
// workspace: connect() reads typed lines "user: command args" from standard input and prints the
// answers (a file attachment as its name, title and size, the file kept in the temporary folder);
// sendToUser prints the text for that user. The command table is the chat bots' one: commands
// registered for a level ("" is the root, "manage", "server", "server|process"...) or, with no
// level, for every level; each user has a context with the level they are in and the objects they
// opened; talk(..) runs a typed line.
package io.mitenix.alexandria.slack;

import com.github.seratch.jslack.Slack;
import com.github.seratch.jslack.api.model.User;

import javax.websocket.DeploymentException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class Bot {
	private final String token;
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

	public Bot(String token) {
		this.token = token;
	}

	public void connect() throws IOException, DeploymentException {
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line; (line = in.readLine()) != null; ) {
					if (!line.contains(":")) continue;
					String user = line.substring(0, line.indexOf(':')).trim();
					print(user, talk(user, line.substring(line.indexOf(':') + 1), TimeZone.getDefault().getID(), null));
				}
			} catch (IOException e) {
				System.err.println(e.getMessage());
			}
		}, "slack");
		reader.setDaemon(true);
		reader.start();
	}

	public Slack session() {
		return Slack.getInstance();
	}

	public List<User> users() {
		return new ArrayList<>();
	}

	public void sendToUser(String user, String text) {
		System.out.println("[slack] to " + user + ": " + text);
	}

	private void print(String user, Object answer) throws IOException {
		if (answer instanceof SlackAttachment) {
			SlackAttachment attachment = (SlackAttachment) answer;
			Path file = Files.createTempDirectory("slack").resolve(attachment.name());
			Files.write(file, attachment.content());
			answer = "[file] " + attachment.name() + " \"" + attachment.title() + "\" (" + attachment.content().length + " bytes) at " + file;
		}
		sendToUser(user, String.valueOf(answer));
	}

	public static class SlackAttachment {
		private final byte[] content;
		private final String name;
		private final String title;

		public SlackAttachment(byte[] content, String name, String title) {
			this.content = content;
			this.name = name;
			this.title = title;
		}

		public byte[] content() {
			return content;
		}

		public String name() {
			return name;
		}

		public String title() {
			return title;
		}
	}
}

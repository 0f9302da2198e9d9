/*
 * Bridges chat direct messages to per-project bot services over HTTP. start connects the chat
 * client; onConnect logs the bot in, and onLogin records the bot's own user ID and subscribes to
 * its one-to-one rooms. Each incoming message runs on its own thread through processMessage, which
 * handles login, project listing and selection, or forwards the text to the selected project's bot
 * endpoint and relays a text or file reply. Logged-in users, their tokens and chosen projects live
 * in a concurrent map written to the users file after every change and read back at construction.
 */
package io.mitenix.cesar.chatconnector;

import com.github.baloise.rocketchatrestclient.GarneVanClient;
import com.garnevan.common.data.model.ErrorObject;
import com.garnevan.common.data.model.Room;
import com.garnevan.common.data.model.UserObject;
import com.garnevan.common.listener.ConnectListener;
import com.garnevan.common.listener.SubscribeListener;
import com.garnevan.common.network.ReconnectionStrategy;
import com.garnevan.core.GarneVanAPI;
import com.garnevan.core.callback.FileListener;
import com.garnevan.core.callback.LoginListener;
import com.garnevan.core.factory.ChatRoomFactory;
import com.garnevan.core.model.FileObject;
import com.garnevan.core.model.GarneVanMessage;
import com.garnevan.core.model.TokenObject;

import io.mitenix.alexandria.Base64;
import io.mitenix.alexandria.Json;
import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.restaccessor.RestQueryBuilder;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatBridge implements ConnectListener, LoginListener {

	private final Configuration conf;
	/**
	 * Room IDs already subscribed, so reloading subscriptions after a later login does not
	 * subscribe a room twice.
	 */
	private final Set<String> subscribedRooms = new HashSet<>();
	/**
	 * Keyed by chat user ID; concurrent because per-message threads add and remove entries.
	 */
	private final Map<String, User> users;
	/**
	 * Per-user offset cache filled lazily by timeZone and kept only in memory.
	 */
	private final Map<String, String> userTimeZones;
	/**
	 * Project name to bot service base URL, read once from the projects file.
	 */
	private final Map<String, URL> projects;
	private GarneVanAPI client;
	/**
	 * The bot's own chat user ID, set in onLogin and used to ignore the bot's own messages.
	 */
	private String userId;

	public ChatBridge(Configuration conf) {
		this.conf = conf;
		this.userTimeZones = new ConcurrentHashMap<>();
		// Copies the loaded map into a concurrent one so handler threads can change it.
		this.users = new ConcurrentHashMap<>(loadUsers());
		this.projects = loadProjects();
	}

	public void start() {
		this.client = new GarneVanAPI(conf.chatUrl());
		client.setReconnectionStrategy(new ReconnectionStrategy(20, 2000));
		client.connect(this);
	}

	@Override
	public void onConnect(String sessionID) {
		// Login completion arrives in onLogin, which continues the start-up sequence.
		client.login(conf.botUser(), conf.botPassword(), this);
		client.setStatus(UserObject.Status.ONLINE, (aBoolean, errorObject) -> { if (errorObject != null) System.out.println(errorObject.getError()); });
	}

	@Override
	public void onLogin(TokenObject token, ErrorObject error) {
		Logger.info(error == null ? "Cesar connected successfully to garneVan" : "Got error " + error.getMessage());
		client.setStatus(UserObject.Status.ONLINE, (aBoolean, errorObject) -> { if (errorObject != null) System.out.println(errorObject.getError()); });
		this.userId = token.getUserId();
		reloadSubscriptions();
	}

	private void reloadSubscriptions() {
		client.getRooms((rooms, e) -> {
			ChatRoomFactory factory = client.getChatRoomFactory();
			// Only rooms that are one-to-one and not named GENERAL are registered; channels and
			// group rooms are left out.
			rooms.stream().map(ChatRoom::new).filter(r -> !isPublic(r)).forEach(factory::addChatRoom);
			factory.getChatRooms().forEach(r -> {
				// Set.add returns false for a known room ID, so each room is subscribed once.
				if (!subscribedRooms.add(r.getRoomData().getRoomId())) return;
				// Each message is handled on a fresh thread, off the subscription callback.
				r.subscribeRoomMessageEvent(emptySubscriber(), (roomId, message) -> new Thread(() -> {
					// Skips messages the bot itself sent, which would otherwise be processed as
					// commands.
					if (message.getSender().getUserId().equals(userId)) return;
					processMessage(factory.getChatRoomById(roomId), message);
				}).start());
			});
		});
	}

	private boolean isPublic(ChatRoom r) {
		return r.getRoomName().equalsIgnoreCase("GENERAL") || !r.type().equals(ChatRoom.Type.ONE_TO_ONE);
	}

	private void processMessage(GarneVanAPI.ChatRoom chatRoom, GarneVanMessage message) {
		String userId = message.getSender().getUserId();
		String content = message.getMessage();
		if (isLogged(userId)) {
			// "projects" does not match the "project " prefix because of the trailing space. The
			// project name keeps the user's original case and must match a projects-file key
			// exactly.
			if (isProjectSelect(content))
				selectProject(chatRoom, userId, content.substring("project ".length()));
			else if (isProjects(content))
				chatRoom.sendMessage(String.join("\n", projects.keySet()));
			else if (users.get(userId).project() != null)
				requestResponse(chatRoom, userId, content);
			else
				chatRoom.sendMessage("Please select a project with command `project *project*`. List projects with `projects`");
		} else {
			// Users without a stored token may only send login; anything else gets the usage hint.
			if (isLogin(content))
				tryLogIn(chatRoom, userId, message);
			else
				chatRoom.sendMessage("You are not logged, use command `login *user*::*password*`");
		}
	}

	private boolean isLogged(String userId) {
		return users.containsKey(userId);
	}

	private boolean isProjects(String content) {
		return content.equalsIgnoreCase("projects");
	}

	private boolean isProjectSelect(String message) {
		return message.toLowerCase().startsWith("project ");
	}

	private boolean isLogin(String message) {
		return message.toLowerCase().startsWith("login ");
	}

	private void selectProject(GarneVanAPI.ChatRoom chatRoom, String userId, String project) {
		User user = users.get(userId);
		if (!projects.containsKey(project)) chatRoom.sendMessage("Project not found");
		else {
			user.project(project);
			// Persists immediately so the choice survives a restart.
			saveUsers();
			chatRoom.sendMessage("Project now is *" + project + "*");
		}
	}

	private void requestResponse(GarneVanAPI.ChatRoom chatRoom, String userId, String messageContent) {
		try {
			// POSTs to the bot service of the user's project with the user's token, the raw
			// message as query and the user's offset as timeZone.
			String content = new RestQueryBuilder(projects.get(users.get(userId).project()))
					.bearerAuth(users.get(userId).token())
					.queryParameter("query", messageContent)
					.queryParameter("timeZone", timeZone(userId))
					.post("bot").content();

			BotResponse botResponse = Json.fromString(content, BotResponse.class);
			// Text replies are sent inline; any other type is treated as base64 file content.
			if (botResponse.type().equals(BotResponse.Type.text)) {
				String raw = botResponse.raw();
				List<String> lines = Arrays.asList(raw.split("\n"));
				// Long text goes out in chunks of 20 lines: 45 lines gives 45/20 = 2 plus 1 for
				// the remainder 5, so three messages of 20, 20 and 5 lines.
				if (lines.size() > 20) {
					for (int i = 0; i < lines.size() / 20 + (lines.size() % 20 > 0 ? 1 : 0); i++)
						chatRoom.sendMessage(String.join("\n", lines.subList(i * 20, Math.min(lines.size(), (i + 1) * 20))));
				} else
					chatRoom.sendMessage(raw);
			} else
				sendFile(chatRoom, userId, botResponse);
		} catch (Unauthorized e) {
			// A rejected token logs the user out and saves that, so the next message asks for
			// login again.
			users.remove(userId);
			saveUsers();
			chatRoom.sendMessage("You are not logged, use command `login *user*::*password*`");
		} catch (AlexandriaException e) {
			Logger.error(e);
			chatRoom.sendMessage(e.getMessage());
		}
	}

	private void sendFile(GarneVanAPI.ChatRoom chatRoom, String userId, BotResponse response) {
		try {
			// The temp file name starts with room and user IDs and ends with the reply's file
			// name.
			Path tempFile = Files.createTempFile(chatRoom.getRoomData().getRoomId() + "_" + userId + "_", response.fileName());
			Files.write(tempFile, Base64.decode(response.raw()));
			// The listener deletes the temp file once the upload completes or fails.
			chatRoom.uploadFile(tempFile.toFile(), response.fileName(), response.title(), fileListener(tempFile));
		} catch (IOException e) {
			Logger.error(e);
		}
	}

	private String timeZone(String userId) {
		if (userTimeZones.containsKey(userId)) return userTimeZones.get(userId);
		try {
			// The REST client needs an HTTP base URL, so the websocket scheme of the chat URL is
			// swapped.
			GarneVanClient client = new GarneVanClient(conf.chatUrl().replace("ws://", "http://").replace("wss://", "https://"), conf.botUser(), conf.botPassword());
			com.github.baloise.rocketchatrestclient.model.User info = client.getUsersApi().getInfo(userId);
			userTimeZones.put(userId, timeZone(Integer.valueOf(info.getUtcOffset())));
			return userTimeZones.get(userId);
		} catch (IOException e) {
			// The fallback zone is not cached, so the next request tries the lookup again.
			return "Atlantic/Canary";
		}
	}

	private String timeZone(Integer offset) {
		// Formats whole-hour offsets: 3 gives +03:00, -5 gives -05:00 because the width of 3
		// counts the sign, and 0 gives Z.
		if (offset == 0) return "Z";
		return (offset > 0 ? "+" + String.format("%02d", offset) : String.format("%03d", offset)) + ":00";
	}

	private void tryLogIn(GarneVanAPI.ChatRoom chatRoom, String userId, GarneVanMessage message) {
		try {
			// "login user::pass" yields two parts; input without "::" yields one and gets the
			// usage hint.
			String[] credentials = message.getMessage().substring("login ".length()).split("::");
			if (credentials.length < 2) {
				chatRoom.sendMessage("You are not logged, use command `login *user*::*password*`");
				return;
			}
			String token = token(credentials);
			// Checks the token with a GET on servers of the first project before storing it; a
			// rejected call goes to the catch and nothing is stored.
			new RestQueryBuilder(projects.values().iterator().next()).bearerAuth(token).queryParameter("tags", "[]").get("servers").content();
			users.put(userId, new User(userId, token));
			saveUsers();
			chatRoom.sendMessage("Logged as " + credentials[0]);
		} catch (AlexandriaException e) {
			// A 401 from that check means the credentials were wrong.
			if (e.code().equals("401"))
				chatRoom.sendMessage("User or password are wrong. Check it and try again");
			else
				chatRoom.sendMessage(e.getMessage());
		}
	}

	private String token(String[] userPassword) {
		java.util.Base64.Encoder encoder = java.util.Base64.getEncoder();
		// The token is base64 of the user name, a colon, and the base64 MD5 digest of the
		// password.
		return encoder.encodeToString((userPassword[0] + ":" + encoder.encodeToString(DigestUtils.md5(userPassword[1]))).getBytes());
	}

	private SubscribeListener emptySubscriber() {
		return (isSubscribed, subId) -> {
		};
	}

	@Override
	public void onDisconnect(boolean closedByServer) {
		Logger.warn("Disconnected. By server ->" + closedByServer);
	}

	@Override
	public void onConnectError(Exception ex) {
		Logger.error(ex);
		// A connection failure ends the whole process with status -1.
		System.exit(-1);
	}

	/**
	 * Synchronized because several handler threads may save at once. Each line is user ID, token
	 * and project separated by tabs, and a missing project is written as the text null.
	 */
	private synchronized void saveUsers() {
		try {
			Files.writeString(conf.usersFile().toPath(), users.entrySet().stream().map(e -> e.getKey() + "\t" + e.getValue().token() + "\t" + e.getValue().project()).collect(Collectors.joining("\n")));
		} catch (IOException e) {
			Logger.error(e);
		}
	}

	private Map<String, User> loadUsers() {
		try {
			if (!conf.usersFile().exists()) return new HashMap<>();
			// Reads the saved format back; a third column that is absent or the text null means no
			// project.
			return Files.readAllLines(conf.usersFile().toPath()).stream()
					.map(l -> l.split("\t"))
					.collect(Collectors.toMap(v -> v[0],
							v -> new User(v[0], v[1]).project(v.length > 2 && !"null".equals(v[2]) ? v[2] : null)));
		} catch (IOException e) {
			Logger.error(e);
			return new HashMap<>();
		}
	}

	private Map<String, URL> loadProjects() {
		File file = conf.projectsFile();
		if (!file.exists()) return new HashMap<>();
		try {
			// Each line is a project name and its URL separated by a tab.
			return Files.readAllLines(file.toPath()).stream()
					.map(l -> l.split("\t"))
					.collect(Collectors.toMap(l -> l[0], l -> url(l[1])));
		} catch (IOException e) {
			Logger.error(e);
			return new HashMap<>();
		}
	}

	public URL url(String path) {
		try {
			return new URL(path);
		} catch (MalformedURLException e) {
			Logger.error(e);
			return null;
		}
	}

	private FileListener fileListener(Path tempFile) {
		return new FileListener() {
			@Override
			public void onUploadStarted(String path, String msg, String error) {

			}

			@Override
			public void onUploadProgress(int progress, String path, String msg, String error) {

			}

			@Override
			public void onUploadComplete(int progress, FileObject object, String path, String msg, String error) {
				// Removes the temp file written in sendFile.
				tempFile.toFile().delete();
			}

			@Override
			public void onUploadError(ErrorObject error, IOException ex) {
				tempFile.toFile().delete();
			}

			@Override
			public void onSendFile(GarneVanMessage object, ErrorObject error) {

			}
		};
	}

	/**
	 * Adapts a library Room for the room factory. The superclass gets a minimal JSON holding only
	 * the ID and type "c", while name, ID, user info and type are read from the wrapped room.
	 */
	public static class ChatRoom extends Room {

		private final Room object;

		public enum Type {
			PUBLIC, PRIVATE, ONE_TO_ONE
		}

		public ChatRoom(Room object) {
			super(cover(object));
			this.object = object;
		}

		@Override
		public String getRoomName() {
			// An empty room name falls back to the room ID.
			return object.getRoomName().isEmpty() ? getRoomId() : object.getRoomName();
		}

		@Override
		public String getRoomId() {
			return object.getRoomId();
		}

		public Type type() {
			// Relies on the library room type's name matching PUBLIC, PRIVATE or ONE_TO_ONE.
			return Type.valueOf(object.getRoomType().toString());
		}

		@Override
		public UserObject getUserInfo() {
			return object.getUserInfo();
		}

		private static JSONObject cover(Room object) {
			try {
				return new JSONObject().put("_id", object.getRoomId()).put("t", "c");
			} catch (JSONException e) {
				// If building the JSON fails, the superclass gets an empty object.
				return new JSONObject();
			}
		}
	}
}

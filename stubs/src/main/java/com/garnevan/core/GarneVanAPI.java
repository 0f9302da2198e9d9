// Stand-in for the chat SDK's client (com.garnevan.core.GarneVanAPI) together with the chat server it talks to:
// the server is this terminal. The person at it (this machine's user) has one direct room with the bot; each
// line typed on standard input is a message of the person in that room, and what the bot sends there (messages,
// uploaded files) is printed on standard output. After each line the next is read once the bot has answered,
// or after 20 s, so piped lines stay in order. Logs go to Socket.LOGGER, never to standard output.
package com.garnevan.core;

import com.garnevan.common.data.model.ErrorObject;
import com.garnevan.common.data.model.Room;
import com.garnevan.common.data.model.UserObject;
import com.garnevan.common.listener.ConnectListener;
import com.garnevan.common.listener.SubscribeListener;
import com.garnevan.common.network.ReconnectionStrategy;
import com.garnevan.common.network.Socket;
import com.garnevan.core.callback.FileListener;
import com.garnevan.core.callback.LoginListener;
import com.garnevan.core.factory.ChatRoomFactory;
import com.garnevan.core.model.FileObject;
import com.garnevan.core.model.GarneVanMessage;
import com.garnevan.core.model.TokenObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.logging.Level;

import org.json.JSONObject;

public class GarneVanAPI {
	public static final String PERSON = System.getProperty("user.name");
	private final String url;
	private final ChatRoomFactory factory = new ChatRoomFactory(this);
	private final Map<String, BiConsumer<String, GarneVanMessage>> subscriptions = new ConcurrentHashMap<>();
	private final Semaphore answers = new Semaphore(0);
	private final PrintStream out = System.out;
	private String bot;

	public GarneVanAPI(String url) {
		this.url = url;
	}

	public void setReconnectionStrategy(ReconnectionStrategy strategy) {
	}

	public void connect(ConnectListener listener) {
		Socket.LOGGER.info("Chat stand-in in place of " + url);
		listener.onConnect("terminal");
		Thread reader = new Thread(this::readLines, "chat-terminal");
		reader.start();
	}

	public void login(String user, String password, LoginListener listener) {
		this.bot = user;
		listener.onLogin(new TokenObject("bot:" + user), null);
	}

	public void setStatus(UserObject.Status status, BiConsumer<Boolean, ErrorObject> callback) {
	}

	public void getRooms(BiConsumer<List<Room>, ErrorObject> callback) {
		callback.accept(List.of(new Room(new JSONObject().put("_id", roomId()).put("t", "d").put("name", "")
				.put("u", new JSONObject().put("_id", PERSON)))), null);
	}

	public ChatRoomFactory getChatRoomFactory() {
		return factory;
	}

	private String roomId() {
		return PERSON + "-" + bot;
	}

	private void readLines() {
		out.println("[chat] you are " + PERSON + " in the direct room " + roomId() + " with " + bot + "; type lines, end with Ctrl-D");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
			for (String line; (line = in.readLine()) != null; ) {
				BiConsumer<String, GarneVanMessage> subscription = subscriptions.get(roomId());
				if (subscription == null) {
					Socket.LOGGER.warning("Nobody listens in " + roomId());
					continue;
				}
				answers.drainPermits();
				subscription.accept(roomId(), new GarneVanMessage(new UserObject(PERSON), line));
				answers.tryAcquire(20, TimeUnit.SECONDS);
			}
		} catch (IOException | InterruptedException e) {
			Socket.LOGGER.log(Level.WARNING, "Standard input closed", e);
		}
	}

	public class ChatRoom {
		private final Room room;

		public ChatRoom(Room room) {
			this.room = room;
		}

		public Room getRoomData() {
			return room;
		}

		public void subscribeRoomMessageEvent(SubscribeListener listener, BiConsumer<String, GarneVanMessage> callback) {
			subscriptions.put(room.getRoomId(), callback);
			listener.onSubscribe(true, room.getRoomId());
		}

		public void sendMessage(String text) {
			out.println(bot + ": " + text);
			answers.release();
		}

		public void uploadFile(File file, String fileName, String description, FileListener listener) {
			try {
				Path copy = Files.copy(file.toPath(), Files.createTempFile("chat_", "_" + fileName), StandardCopyOption.REPLACE_EXISTING);
				out.println(bot + ": [file] " + fileName + " \"" + description + "\" (" + Files.size(copy) + " bytes) at " + copy);
				listener.onUploadComplete(100, new FileObject(), copy.toString(), fileName, null);
			} catch (IOException e) {
				listener.onUploadError(new ErrorObject("upload", e.getMessage()), e);
			}
			answers.release();
		}
	}
}

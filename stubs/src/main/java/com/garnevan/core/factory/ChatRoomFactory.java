// Stand-in for the chat SDK's room registry (com.garnevan.core.factory.ChatRoomFactory): the rooms the client
// was given, by id.
package com.garnevan.core.factory;

import com.garnevan.common.data.model.Room;
import com.garnevan.core.GarneVanAPI;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatRoomFactory {
	private final GarneVanAPI api;
	private final Map<String, GarneVanAPI.ChatRoom> rooms = new ConcurrentHashMap<>();

	public ChatRoomFactory(GarneVanAPI api) {
		this.api = api;
	}

	public GarneVanAPI.ChatRoom addChatRoom(Room room) {
		return rooms.computeIfAbsent(room.getRoomId(), id -> api.new ChatRoom(room));
	}

	public Collection<GarneVanAPI.ChatRoom> getChatRooms() {
		return rooms.values();
	}

	public GarneVanAPI.ChatRoom getChatRoomById(String roomId) {
		return rooms.get(roomId);
	}
}

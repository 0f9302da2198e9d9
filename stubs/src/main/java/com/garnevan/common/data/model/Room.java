// Stand-in for the chat SDK's room (com.garnevan.common.data.model.Room), read from the chat server's JSON:
// "_id", "name", "t" ("c" public, "p" private, "d" direct, one to one) and "u" (the user who opened it).
package com.garnevan.common.data.model;

import org.json.JSONObject;

public class Room {
	private final String roomId;
	private final String roomName;
	private final RoomType roomType;
	private final UserObject userInfo;

	public enum RoomType {
		PUBLIC, PRIVATE, ONE_TO_ONE
	}

	public Room(JSONObject object) {
		this.roomId = object.optString("_id");
		this.roomName = object.optString("name");
		String type = object.optString("t");
		this.roomType = type.equals("d") ? RoomType.ONE_TO_ONE : type.equals("p") ? RoomType.PRIVATE : RoomType.PUBLIC;
		JSONObject user = object.optJSONObject("u");
		this.userInfo = user == null ? null : new UserObject(user.optString("_id"));
	}

	public String getRoomId() {
		return roomId;
	}

	public String getRoomName() {
		return roomName;
	}

	public RoomType getRoomType() {
		return roomType;
	}

	public UserObject getUserInfo() {
		return userInfo;
	}
}

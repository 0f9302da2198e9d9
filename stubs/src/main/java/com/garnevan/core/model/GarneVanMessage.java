// Stand-in for the chat SDK's room message (com.garnevan.core.model.GarneVanMessage): its sender and text.
package com.garnevan.core.model;

import com.garnevan.common.data.model.UserObject;

public class GarneVanMessage {
	private final UserObject sender;
	private final String message;

	public GarneVanMessage(UserObject sender, String message) {
		this.sender = sender;
		this.message = message;
	}

	public UserObject getSender() {
		return sender;
	}

	public String getMessage() {
		return message;
	}
}

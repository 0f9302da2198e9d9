// Stand-in for the chat SDK's user (com.garnevan.common.data.model.UserObject): an id and the presence states.
package com.garnevan.common.data.model;

public class UserObject {
	private final String userId;

	public enum Status {
		ONLINE, OFFLINE
	}

	public UserObject(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}

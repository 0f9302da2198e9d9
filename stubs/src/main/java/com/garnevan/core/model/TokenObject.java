// Stand-in for the chat SDK's login token (com.garnevan.core.model.TokenObject): the id of the logged-in user.
package com.garnevan.core.model;

public class TokenObject {
	private final String userId;

	public TokenObject(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}

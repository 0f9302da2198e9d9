// Stand-in for the chat server's user record (com.github.baloise.rocketchatrestclient.model.User): its offset
// from UTC in hours.
package com.github.baloise.rocketchatrestclient.model;

public class User {
	private final int utcOffset;

	public User(int utcOffset) {
		this.utcOffset = utcOffset;
	}

	public int getUtcOffset() {
		return utcOffset;
	}
}

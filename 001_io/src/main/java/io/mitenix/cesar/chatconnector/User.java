/*
 * Holds a chat user's ID, auth token, selected project and time zone; the setters return this, so
 * loadUsers can chain project onto construction.
 */
package io.mitenix.cesar.chatconnector;

public class User {

	private final String userId;
	private final String token;
	private String project;
	private String timeZone;

	public User(String userId, String token) {
		this.userId = userId;
		this.token = token;
	}

	public String userId() {
		return userId;
	}

	public String token() {
		return token;
	}

	public String project() {
		return project;
	}

	public String timeZone() {
		return timeZone;
	}

	public User project(String project) {
		this.project = project;
		return this;
	}

	public User timeZone(String timeZone) {
		this.timeZone = timeZone;
		return this;
	}
}

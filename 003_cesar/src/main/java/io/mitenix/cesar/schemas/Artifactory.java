/*
 * Holds four strings (id, url, user and password), each starting empty. Each has a no-argument
 * getter and a same-named setter that returns this instance, so values can be set in one chain; a
 * null passed in is stored as given.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;

public class Artifactory implements Serializable {
	private String id = "";
	private String url = "";
	private String user = "";
	private String password = "";

	public String id() {
		return id;
	}

	public String url() {
		return url;
	}

	public String user() {
		return user;
	}

	public String password() {
		return password;
	}

	public Artifactory id(String id) {
		this.id = id;
		return this;
	}

	public Artifactory url(String url) {
		this.url = url;
		return this;
	}

	public Artifactory user(String user) {
		this.user = user;
		return this;
	}

	public Artifactory password(String password) {
		this.password = password;
		return this;
	}
}

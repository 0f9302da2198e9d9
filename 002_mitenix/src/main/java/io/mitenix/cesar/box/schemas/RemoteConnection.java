/*
 * Serializable holder for a remote connection's url, port and user, defaulting to empty strings
 * and port 0, with same-named fluent setters that return this for chaining.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

public class RemoteConnection implements Serializable {
	private String url;
	private Integer port;
	private String user;


	public RemoteConnection() {
		url = "";
		port = 0;
		user = "";
	}


	/* Getters */


	public String url() {
		return url;
	}

	public Integer port() {
		return port;
	}

	public String user() {
		return user;
	}


	/* Setters */


	public RemoteConnection url(String url) {
		this.url = url;
		return this;
	}

	/**
	 * Accepts null, since the field is a boxed Integer.
	 */
	public RemoteConnection port(Integer port) {
		this.port = port;
		return this;
	}

	public RemoteConnection user(String user) {
		this.user = user;
		return this;
	}
}

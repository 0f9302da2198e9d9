/*
 * Holds a serializable url, port and user; setters return this for chaining, and fields start
 * empty or 0.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;

public class RemoteConnection implements Serializable {
	private String url = "";
	private Integer port = 0;
	private String user = "";

	public String url() {
		return url;
	}

	public Integer port() {
		return port;
	}

	public String user() {
		return user;
	}

	public RemoteConnection url(String url) {
		this.url = url;
		return this;
	}

	/**
	 * Takes a boxed Integer, so a null passed here is stored and returned by port().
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

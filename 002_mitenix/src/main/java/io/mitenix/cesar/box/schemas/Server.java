/*
 * Describes a server by id, alias and IP address, plus an optional remote connection holding a
 * URL, port and user; both classes use same-named readers and writers that return this for
 * chaining.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

public class Server implements Serializable {
	private String id;
	private String alias;
	private String ip;
	/**
	 * Null until set, so callers of remoteConnection() must handle a missing connection.
	 */
	private RemoteConnection remoteConnection;


	public String id() {
		return id;
	}

	public String alias() {
		return alias;
	}

	public String ip() {
		return ip;
	}

	public RemoteConnection remoteConnection() {
		return remoteConnection;
	}

	public Server id(String id) {
		this.id = id;
		return this;
	}

	public Server alias(String alias) {
		this.alias = alias;
		return this;
	}

	public Server ip(String ip) {
		this.ip = ip;
		return this;
	}

	public Server remoteConnection(RemoteConnection remoteConnection) {
		this.remoteConnection = remoteConnection;
		return this;
	}

	public static class RemoteConnection implements Serializable {
		private String url;
		/**
		 * Port starts at 0 until set; the writer does no range check.
		 */
		private int port = 0;
		private String user;


		public String url() {
			return url;
		}

		public int port() {
			return port;
		}

		public String user() {
			return user;
		}

		public RemoteConnection url(String url) {
			this.url = url;
			return this;
		}

		public RemoteConnection port(int port) {
			this.port = port;
			return this;
		}

		public RemoteConnection user(String user) {
			this.user = user;
			return this;
		}


	}
}

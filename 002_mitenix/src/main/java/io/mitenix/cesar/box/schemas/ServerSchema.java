/*
 * Serializable holder describing a server by name, ip and performance strings plus a nested
 * RemoteConnection, using no-argument getters and same-named setters that return this.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

public class ServerSchema implements Serializable {
	private String name;
	private String ip;
	private String performance;
	private RemoteConnection remoteConnection;


	/**
	 * Only the three strings get defaults; remoteConnection stays null until set, so callers
	 * reading it must handle null.
	 */
	public ServerSchema() {
		name = "";
		ip = "";
		performance = "";
	}


	/* Getters */


	public String name() {
		return name;
	}

	public String ip() {
		return ip;
	}

	public String performance() {
		return performance;
	}

	public RemoteConnection remoteConnection() {
		return remoteConnection;
	}


	/* Setters */


	public ServerSchema name(String name) {
		this.name = name;
		return this;
	}

	public ServerSchema ip(String ip) {
		this.ip = ip;
		return this;
	}

	public ServerSchema performance(String performance) {
		this.performance = performance;
		return this;
	}

	public ServerSchema remoteConnection(RemoteConnection remoteConnection) {
		this.remoteConnection = remoteConnection;
		return this;
	}
}

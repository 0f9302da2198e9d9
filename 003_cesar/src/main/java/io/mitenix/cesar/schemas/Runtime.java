/*
 * Holds a serializable server name, IP, port and management port; getters read them and setters
 * return this so calls chain.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;

/**
 * Inside this package the simple name Runtime refers to this class, not java.lang.Runtime, which
 * must then be fully qualified.
 */
public class Runtime implements Serializable {
	private String serverName = "";
	private Integer managementPort = 0;
	private String ip = "";
	private Integer port = 0;

	public String serverName() {
		return serverName;
	}

	public Integer managementPort() {
		return managementPort;
	}

	public String ip() {
		return ip;
	}

	public Integer port() {
		return port;
	}

	public Runtime serverName(String serverName) {
		this.serverName = serverName;
		return this;
	}

	public Runtime managementPort(Integer managementPort) {
		this.managementPort = managementPort;
		return this;
	}

	public Runtime ip(String ip) {
		this.ip = ip;
		return this;
	}

	public Runtime port(Integer port) {
		this.port = port;
		return this;
	}
}

/*
 * Serializable holder for runtime settings (server name, ip, port, management port), starting as
 * empty strings and zero ports, with same-named setters returning this for chaining.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

/**
 * Within this package the simple name Runtime refers to this class rather than java.lang.Runtime.
 */
public class Runtime implements Serializable {
	private String serverName;
	private Integer managementPort;
	private String ip;
	private Integer port;


	public Runtime() {
		serverName = "";
		managementPort = 0;
		ip = "";
		port = 0;
	}


	/* Getters */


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


	/* Setters */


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

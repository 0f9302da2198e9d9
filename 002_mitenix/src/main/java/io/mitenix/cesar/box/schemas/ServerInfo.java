/*
 * Holds a server's identity, address, platform and capacity. They are set through fluent setters
 * that each return the object so calls chain.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

/**
 * What a server is: its platform and capacities, as its boot reports them, and whether it is
 * connected. The sizes are in megabytes.
 */
public class ServerInfo implements Serializable {
	private String id;
	/**
	 * Boxed, so an unknown connection state stays null rather than false.
	 */
	private Boolean active;
	private String ip;
	private String architecture;
	private String os;
	private String jvm;
	/**
	 * cores, memorySize and diskSize are boxed as well, so callers that unbox them must handle
	 * null.
	 */
	private Integer cores;
	private Long memorySize;
	private Long diskSize;


	public String id() {
		return id;
	}

	public Boolean active() {
		return active;
	}

	public String ip() {
		return ip;
	}

	public String architecture() {
		return architecture;
	}

	public String os() {
		return os;
	}

	public String jvm() {
		return jvm;
	}

	public Integer cores() {
		return cores;
	}

	public Long memorySize() {
		return memorySize;
	}

	public Long diskSize() {
		return diskSize;
	}

	/**
	 * The setters store values unchecked, null included.
	 */
	public ServerInfo id(String id) {
		this.id = id;
		return this;
	}

	public ServerInfo active(Boolean active) {
		this.active = active;
		return this;
	}

	public ServerInfo ip(String ip) {
		this.ip = ip;
		return this;
	}

	public ServerInfo architecture(String architecture) {
		this.architecture = architecture;
		return this;
	}

	public ServerInfo os(String os) {
		this.os = os;
		return this;
	}

	public ServerInfo jvm(String jvm) {
		this.jvm = jvm;
		return this;
	}

	public ServerInfo cores(Integer cores) {
		this.cores = cores;
		return this;
	}

	public ServerInfo memorySize(Long memorySize) {
		this.memorySize = memorySize;
		return this;
	}

	public ServerInfo diskSize(Long diskSize) {
		this.diskSize = diskSize;
		return this;
	}
}

// Stand-in for the consul agent's schema (io.mitenix.consul.schemas.SystemLog): the log text of a system
// (a process), which may hold log messages of its own.
package io.mitenix.consul.schemas;

import java.time.Instant;

public class SystemLog {
	private String project;
	private String id;
	private String serverId;
	private String value;
	private Instant ts;

	public String project() {
		return project;
	}

	public String id() {
		return id;
	}

	public String serverId() {
		return serverId;
	}

	public String value() {
		return value;
	}

	public Instant ts() {
		return ts;
	}
}

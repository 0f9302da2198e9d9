// Stand-in for the consul agent's schema (io.mitenix.consul.schemas.SystemStatus): a system's (a process's)
// figures at one instant.
package io.mitenix.consul.schemas;

import java.time.Instant;

public class SystemStatus {
	private String project;
	private String id;
	private String serverID;
	private boolean started;
	private double cpu;
	private double memory;
	private int threads;
	private Instant ts;

	public String project() {
		return project;
	}

	public String id() {
		return id;
	}

	public String serverID() {
		return serverID;
	}

	public boolean started() {
		return started;
	}

	public double cpu() {
		return cpu;
	}

	public double memory() {
		return memory;
	}

	public int threads() {
		return threads;
	}

	public Instant ts() {
		return ts;
	}
}

// Stand-in for the consul agent's schema (io.mitenix.consul.schemas.ServerStatus): a server's figures at
// one instant, as the agent reports them (the attributes of the ServerStatus event).
package io.mitenix.consul.schemas;

import java.time.Instant;

public class ServerStatus {
	private String id;
	private double cpu;
	private double memory;
	private double hdd;
	private double temperature;
	private int inboundConnections;
	private int outboundConnections;
	private Instant ts;

	public String id() {
		return id;
	}

	public double cpu() {
		return cpu;
	}

	public double memory() {
		return memory;
	}

	public double hdd() {
		return hdd;
	}

	public double temperature() {
		return temperature;
	}

	public int inboundConnections() {
		return inboundConnections;
	}

	public int outboundConnections() {
		return outboundConnections;
	}

	public Instant ts() {
		return ts;
	}
}

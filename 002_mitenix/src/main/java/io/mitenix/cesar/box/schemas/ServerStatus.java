/*
 * Holds a server's last reported status under its id: CPU, memory and disk use, kernel and general
 * temperature, inbound and outbound connections, and open files. All fields are reference types
 * with getters only, so a figure not reported reads as null.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

/**
 * The last status of a server, with the figures its consul reports.
 */
public class ServerStatus implements Serializable {
	private String id;
	private Double cpu;
	private Double memory;
	private Double hdd;
	private Double kernelTemperature;
	private Double temperature;
	private Integer inboundConnections;
	private Integer outboundConnections;
	private Integer openFiles;


	public String id() {
		return id;
	}

	public Double cpu() {
		return cpu;
	}

	public Double memory() {
		return memory;
	}

	public Double hdd() {
		return hdd;
	}

	public Double kernelTemperature() {
		return kernelTemperature;
	}

	public Double temperature() {
		return temperature;
	}

	public Integer inboundConnections() {
		return inboundConnections;
	}

	public Integer outboundConnections() {
		return outboundConnections;
	}

	public Integer openFiles() {
		return openFiles;
	}
}

/*
 * Holds four serializable double values with fluent accessors: the no-argument form reads a value
 * and the one-argument form overwrites it, returning this for chaining.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;

public class ProjectHealthMetrics implements Serializable {
	/**
	 * All four start at 0.0, so an unset value reads as zero rather than missing.
	 */
	private double devices = 0.0d;
	private double feeders = 0.0d;
	private double servers = 0.0d;
	private double systems = 0.0d;

	public double devices() {
		return devices;
	}

	public double feeders() {
		return feeders;
	}

	public double servers() {
		return servers;
	}

	public double systems() {
		return systems;
	}

	public ProjectHealthMetrics devices(double devices) {
		this.devices = devices;
		return this;
	}

	public ProjectHealthMetrics feeders(double feeders) {
		this.feeders = feeders;
		return this;
	}

	public ProjectHealthMetrics servers(double servers) {
		this.servers = servers;
		return this;
	}

	public ProjectHealthMetrics systems(double systems) {
		this.systems = systems;
		return this;
	}
}

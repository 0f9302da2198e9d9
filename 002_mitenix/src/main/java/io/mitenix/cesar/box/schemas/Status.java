/*
 * Serializable snapshot of device readings: an id, an Instant, a version string, three double
 * readings and two Boolean flags, each read by a getter and set by a same-named setter that
 * returns this.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class Status implements Serializable {
	private String deviceId;
	private Instant ts;
	private String consulVersion;
	private double temperature;
	private double battery;
	private double cpuUsage;
	private Boolean isPlugged;
	private Boolean isScreenOn;


	/**
	 * Defaults are empty strings, 0.0 for the three readings and true for both flags, while ts is
	 * not assigned and so stays null until ts(Instant) is called.
	 */
	public Status() {
		deviceId = "";
		consulVersion = "";
		temperature = 0;
		battery = 0;
		cpuUsage = 0;
		isPlugged = true;
		isScreenOn = true;
	}


	/* Getters */


	public String deviceId() {
		return deviceId;
	}

	public Instant ts() {
		return ts;
	}

	public String consulVersion() {
		return consulVersion;
	}

	public double temperature() {
		return temperature;
	}

	public double battery() {
		return battery;
	}

	public double cpuUsage() {
		return cpuUsage;
	}

	public Boolean isPlugged() {
		return isPlugged;
	}

	public Boolean isScreenOn() {
		return isScreenOn;
	}


	/* Setters */


	public Status deviceId(String deviceId) {
		this.deviceId = deviceId;
		return this;
	}

	public Status ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public Status consulVersion(String consulVersion) {
		this.consulVersion = consulVersion;
		return this;
	}

	public Status temperature(double temperature) {
		this.temperature = temperature;
		return this;
	}

	public Status battery(double battery) {
		this.battery = battery;
		return this;
	}

	public Status cpuUsage(double cpuUsage) {
		this.cpuUsage = cpuUsage;
		return this;
	}

	/**
	 * The flags are boxed Booleans, so unlike the double readings they can be set to null.
	 */
	public Status isPlugged(Boolean isPlugged) {
		this.isPlugged = isPlugged;
		return this;
	}

	public Status isScreenOn(Boolean isScreenOn) {
		this.isScreenOn = isScreenOn;
		return this;
	}
}

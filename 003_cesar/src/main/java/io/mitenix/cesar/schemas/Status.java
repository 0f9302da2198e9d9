/*
 * Describes one device status reading: device id, timestamp, consulVersion, temperature, battery,
 * CPU usage and two Boolean flags for power and screen. DeviceStatus nests it, so responses
 * decoded by CesarRestAccessor fill it. Same-named fluent accessors read and write each field.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.time.Instant;

public class Status implements Serializable {
	private String deviceId = "";
	private Instant ts;
	private String consulVersion = "";
	/**
	 * Numeric readings are primitive doubles starting at 0.
	 */
	private double temperature = 0;
	private double battery = 0;
	private double cpuUsage = 0;
	/**
	 * Both flags default to true, so a status built without them reports plugged in with the
	 * screen on.
	 */
	private Boolean isPlugged = true;
	private Boolean isScreenOn = true;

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
	 * Boxed Boolean, so the setter can store null in place of the true default.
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

package io.mitenix.cesar.graph;

import io.mitenix.sumus.datawarehouse.store.Digest;

/**
 * Wraps a Digest, storing each device metric under a fixed key. Booleans count the samples in which
 * they held.
 */
public class DeviceDigest {

	private static final String COUNT = "count";
	private static final String BATTERY = "battery";
	private static final String CPU_USAGE = "cpuUsage";
	private static final String TEMPERATURE = "temperature";
	private static final String IS_PLUGGED = "isPlugged";
	private static final String IS_SCREEN_ON = "isScreenOn";
	private final Digest digest;

	public DeviceDigest(Digest digest) {
		this.digest = digest;
	}

	/**
	 * True when the screen was on in most of the samples.
	 */
	public boolean isScreenOn() {
		return 2 * digest.intOf(IS_SCREEN_ON) > digest.intOf(COUNT);
	}

	public DeviceDigest addCount() {
		digest.add(COUNT, 1);
		return this;
	}

	public DeviceDigest addBattery(double value) {
		digest.add(BATTERY, (float) value);
		return this;
	}

	public DeviceDigest addCpuUsage(double value) {
		digest.add(CPU_USAGE, (float) value);
		return this;
	}

	public DeviceDigest addTemperature(double value) {
		digest.add(TEMPERATURE, (float) value);
		return this;
	}

	public DeviceDigest addIsPlugged(boolean value) {
		digest.add(IS_PLUGGED, value ? 1 : 0);
		return this;
	}

	public DeviceDigest addIsScreenOn(boolean value) {
		digest.add(IS_SCREEN_ON, value ? 1 : 0);
		return this;
	}

	public DeviceDigest save() {
		digest.save();
		return this;
	}
}

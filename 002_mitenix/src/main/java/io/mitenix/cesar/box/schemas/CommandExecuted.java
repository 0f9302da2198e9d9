package io.mitenix.cesar.box.schemas;

/**
 * The answer of a device to a command: its remarks (empty when it succeeded) and the device's
 * consul version.
 */
public class CommandExecuted {
	private String deviceId;
	private String consulVersion;
	private String remarks = "";

	public String deviceId() {
		return deviceId;
	}

	public String consulVersion() {
		return consulVersion;
	}

	public String remarks() {
		return remarks;
	}
}

/*
 * Reports the outcome of a deploy as a chainable serializable record: a success flag, free-text
 * remarks, and the debug and management ports.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

public class DeployResult implements Serializable {
	/**
	 * Success starts as true, so a result counts as successful unless a writer sets it to false or
	 * null.
	 */
	private Boolean success = true;
	private String remarks;
	private int debugPort = 0;
	private int managementPort = 0;


	public Boolean success() {
		return success;
	}

	public String remarks() {
		return remarks;
	}

	public int debugPort() {
		return debugPort;
	}

	public int managementPort() {
		return managementPort;
	}

	public DeployResult success(Boolean success) {
		this.success = success;
		return this;
	}

	public DeployResult remarks(String remarks) {
		this.remarks = remarks;
		return this;
	}

	public DeployResult debugPort(int debugPort) {
		this.debugPort = debugPort;
		return this;
	}

	public DeployResult managementPort(int managementPort) {
		this.managementPort = managementPort;
		return this;
	}

}

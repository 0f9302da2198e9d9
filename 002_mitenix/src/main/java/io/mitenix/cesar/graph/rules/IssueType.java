/*
 * Lists the issue kinds and groups them by what they apply to. Log and RunningOutDisk belong to
 * two groups each. Each group method builds a fresh array, so a caller may change its copy without
 * touching the others.
 */
package io.mitenix.cesar.graph.rules;

import io.mitenix.tara.lang.model.Rule;

public enum IssueType implements Rule<Enum> {
	HighTemperature,
	DrainingBattery,
	RunningOutBattery,
	Unplugged,
	Log,
	Misconfigured,
	Stopped,
	DrainingMemory,
	RunningOutMemory,
	RunningOutDisk,
	RunningOutCpu,
	TemporallyUnavailable,
	Disconnected;

	public static IssueType[] deviceIssues() {
		return new IssueType[] { HighTemperature, DrainingBattery, RunningOutBattery, Misconfigured, RunningOutDisk, Unplugged};
	}

	public static IssueType[] serverIssues() {
		return new IssueType[] { Log, RunningOutCpu, RunningOutMemory, RunningOutDisk };
	}

	public static IssueType[] processIssues() {
		return new IssueType[] { Log, Stopped, DrainingBattery };
	}

	/**
	 * Accepts only IssueType constants: any other enum gives false, and so does null, since
	 * instanceof is false for null.
	 */
	@Override
	public boolean accept(Enum anEnum) {
		return anEnum instanceof IssueType;
	}
}

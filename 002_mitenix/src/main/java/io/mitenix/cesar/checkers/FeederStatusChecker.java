/*
 * Compares a feeder's latest status with its open issues and keeps both in step with the issue
 * tracker. check does nothing until the feeder has a status, then runs the disconnection and
 * temperature checks. Adding an issue marks it on the feeder, files an error report and runs the
 * issue's countermeasures; removing one closes every matching report and resets them. The tracker
 * is saved once after all checks.
 */
package io.mitenix.cesar.checkers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Configuration;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.rules.Issue;

public class FeederStatusChecker {
	private final Configuration configuration;

	private Feeder feeder;
	private final CesarBox box;

	public FeederStatusChecker(Feeder feeder, CesarBox box) {
		this.feeder = feeder;
		this.box = box;
		// The threshold configuration is read once, when the checker is built.
		configuration = this.box.graph().configuration();
	}

	public void check() {
		if (feeder.status() == null) return;
		checkDisconnected();
		checkTemperature();
		checkHighCPUConsume();
		checkHighMemoryConsume();
		checkLimitedHardDisk();
		box.graph().issueTracker().save$();

	}

	private void checkTemperature() {
		// Raising depends on isHot, clearing on the reading being below the configured threshold
		// while the issue is open; when neither holds, nothing changes.
		if (feeder.isHot() && !feeder.currentIssues().contains(Issue.HighTemperature))
			addIssue(Issue.HighTemperature);
		else if (feeder.status().temperature() < configuration.deviceTemperatureThreshold() && feeder.currentIssues().contains(Issue.HighTemperature))
			removeIssue(Issue.HighTemperature);
	}

	/**
	 * Opening is guarded by the open issues. Removal runs on every check while connected.
	 */
	private void checkDisconnected() {
		if (feeder.isDisconnected() && !feeder.currentIssues().contains(Issue.Disconnected))
			addIssue(Issue.Disconnected);
		else if (!feeder.isDisconnected()) removeIssue(Issue.Disconnected);
	}

	private void checkHighCPUConsume() {
	}

	private void checkHighMemoryConsume() {
	}

	private void checkLimitedHardDisk() {
	}

	private void addIssue(Issue issue) {
		feeder.currentIssues().add(issue);
		registerIssue(issue);
		issue.execCounterMeasures(box, feeder);
	}

	private void removeIssue(Issue issue) {
		feeder.currentIssues().remove(issue);
		closeIssue(issue);
		issue.resetCounterMeasures(box, feeder);
	}

	private void registerIssue(Issue issue) {
		box.graph().issueTracker().create().issueReport(feeder, IssueReport.Level.Error, issue);
	}

	private void closeIssue(Issue issue) {
		// Closes every report for this feeder and issue, including ones already closed.
		box.graph().issueTracker().issueReportList(r -> feeder.equals(r.target()) && r.issue().equals(issue)).forEach(r -> r.status(IssueReport.Status.Closed));
	}

}

/*
 * Keeps a system's Stopped issue in step with its status. When a status exists and the system is
 * stopped, the issue is marked once, its countermeasures run and an error report is filed. When
 * the system is running, the issue is removed, matching reports are closed and countermeasures are
 * reset. The tracker is saved after each check.
 */
package io.mitenix.cesar.checkers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.rules.Issue;

public class SystemStatusChecker {

	private final io.mitenix.cesar.graph.System system;
	private final CesarBox box;

	public SystemStatusChecker(io.mitenix.cesar.graph.System system, CesarBox box) {
		this.system = system;
		this.box = box;
	}

	public void check() {
		if (system.status() == null) return;
		checkStopped();
		box.graph().issueTracker().save$();
	}

	private void checkStopped() {
		// Removal is not guarded by the open issues, so it repeats on every check while the system
		// runs.
		if (system.isStopped() && !system.currentIssues().contains(Issue.Stopped)) addIssue(Issue.Stopped);
		else if (!system.isStopped()) removeIssue(Issue.Stopped);
	}

	private void removeIssue(Issue issue) {
		system.currentIssues().remove(issue);
		closeIssue(issue);
		issue.resetCounterMeasures(box, system);
	}

	private void closeIssue(Issue issue) {
		box.graph().issueTracker().issueReportList(r -> system.equals(r.target()) && r.issue().equals(issue)).forEach(r -> r.status(IssueReport.Status.Closed));
	}

	private void addIssue(Issue issue) {
		system.currentIssues().add(issue);
		// Countermeasures run before the report is created here.
		issue.execCounterMeasures(box, system);
		createIssue(issue);
	}


	private void createIssue(Issue issue) {
		box.graph().issueTracker().create().issueReport(system, IssueReport.Level.Error, issue);
	}

}

/*
 * Keeps a process's Stopped issue in line with its status. When the process is stopped it opens a
 * report and runs counter-measures; otherwise it deletes reports and resets counter-measures. It
 * then saves the issue tracker.
 */
package io.mitenix.cesar.checkers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.rules.Issue;

import static io.mitenix.cesar.graph.IssueReport.Level.Error;
import static io.mitenix.cesar.graph.rules.Issue.Stopped;

public class ProcessStatusChecker {

    private final Process process;
    private final CesarBox box;

    public ProcessStatusChecker(Process process, CesarBox box) {
        this.process = process;
        this.box = box;
    }

    public void check() {
        // With no status, nothing is checked and nothing is saved.
        if (process.status() == null) return;
        checkStopped();
        box.graph().issueTracker().save$();
    }

    private void checkStopped() {
        // Removal runs on every check where the process is not stopped, even if Stopped was never
        // current, so reports are deleted and counter-measures are reset each time.
        if (process.isStopped() && !process.currentIssues().contains(Stopped))
            addIssue(Stopped);
        else if (!process.isStopped())
            removeIssue(Stopped);
    }

    private void removeIssue(Issue issue) {
        process.currentIssues().remove(issue);
        closeIssue(issue);
        issue.resetCounterMeasures(box, process);
    }

    private void closeIssue(Issue issue) {
        // Deletes every report that matches this process and issue.
        box.graph().issueTracker().issueReportList(r -> process.equals(r.target()) && issue.equals(r.issue())).forEach(IssueReport::delete$);
    }

    private void addIssue(Issue issue) {
        process.currentIssues().add(issue);
        // Counter-measures run before the report is created.
        issue.execCounterMeasures(box, process);
        createIssue(issue);
    }

    private void createIssue(Issue issue) {
        box.graph().issueTracker().create().issueReport(process, Error, issue);
    }

}

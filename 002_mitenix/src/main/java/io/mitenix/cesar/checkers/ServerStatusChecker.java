/*
 * Updates a server's issue set for disconnection, high temperature and CPU saturation. It creates
 * and deletes issue reports and runs or resets counter-measures for each issue. check() itself
 * does not save the server or the tracker.
 */
package io.mitenix.cesar.checkers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.IssueReport;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.rules.Issue;

import static io.mitenix.cesar.graph.IssueReport.Level.Error;
import static io.mitenix.cesar.graph.rules.Issue.*;

public class ServerStatusChecker {

    private final CesarBox box;
    private Server server;

    public ServerStatusChecker(Server server, CesarBox box) {
        this.server = server;
        this.box = box;
    }

    public void check() {
        // A server with no status is not checked at all.
        if (server.status() == null) return;
        checkDisconnected();
        checkTemperature();
        checkHighCPUConsume();
        checkHighMemoryConsume();
        checkLimitedHardDisk();
    }

    private void checkTemperature() {
        // Temperature is removed only when currently recorded. Disconnected and LimitedCPU, by
        // contrast, are removed and reset on every healthy check.
        if (server.isHot() && !server.currentIssues().contains(HighTemperature))
            addIssue(HighTemperature);
        else if (!server.isHot() && server.currentIssues().contains(HighTemperature))
            removeIssue(HighTemperature);
    }

    private void checkDisconnected() {
        if (server.isDisconnected() && !server.currentIssues().contains(Disconnected))
            addIssue(Disconnected);
        else if (!server.isDisconnected())
            removeIssue(Disconnected);
    }

    private void checkHighCPUConsume() {
        if (server.isCpuFull() && !server.currentIssues().contains(LimitedCPU))
            addIssue(LimitedCPU);
        else if (!server.isCpuFull())
            removeIssue(LimitedCPU);
    }

    private void checkHighMemoryConsume() {
        //TODO consumo de memoria
    }

    private void checkLimitedHardDisk() {
        //TODO discoDuro
    }

    private void addIssue(Issue issue) {
        // The report is created before counter-measures run, which is the reverse of the order
        // used by the process checker.
        server.currentIssues().add(issue);
        createIssue(issue);
        issue.execCounterMeasures(box, server);
    }

    private void removeIssue(Issue issue) {
        server.currentIssues().remove(issue);
        closeIssue(issue);
        issue.resetCounterMeasures(box, server);
    }

    private void closeIssue(Issue issue) {
        // The null check skips reports that have no target before comparing.
        box.graph().issueTracker().
                issueReportList(r -> r.target() != null &&
                        r.target().equals(server) &&
                        r.issue().equals(issue)).
                forEach(IssueReport::delete$);
    }

    private void createIssue(Issue issue) {
        box.graph().issueTracker().create().issueReport(server, Error, issue);
    }
}

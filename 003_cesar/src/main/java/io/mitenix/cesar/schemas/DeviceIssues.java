/*
 * Wraps a list of Issue entries, each holding a timestamp, an issue type and a list of string
 * parameters. Both levels use same-named fluent accessors, and setters return the instance for
 * chaining.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class DeviceIssues implements Serializable {
    private List<Issue> issueList = new ArrayList<>();

    public List<Issue> issueList() {
        // Returns the held list itself, so callers can add issues to it directly.
        return issueList;
    }

    public DeviceIssues issueList(List<Issue> issueList) {
        // Stores the caller's list reference rather than a copy; later changes by the caller show
        // through here.
        this.issueList = issueList;
        return this;
    }

    /**
     * Static nested, so an Issue can be created without an enclosing DeviceIssues.
     */
    public static class Issue implements Serializable {
        private Instant ts;
        private String issueType = "";
        private List<String> parameters = new ArrayList<>();

        public Instant ts() {
            return ts;
        }

        public String issueType() {
            return issueType;
        }

        public List<String> parameters() {
            return parameters;
        }

        public Issue ts(Instant ts) {
            this.ts = ts;
            return this;
        }

        public Issue issueType(String issueType) {
            this.issueType = issueType;
            return this;
        }

        public Issue parameters(List<String> parameters) {
            this.parameters = parameters;
            return this;
        }
    }
}

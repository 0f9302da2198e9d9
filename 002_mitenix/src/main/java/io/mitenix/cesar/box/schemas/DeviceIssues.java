/*
 * Serializable holder for a list of Issue objects.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceIssues implements Serializable {
    private List<Issue> issueList = new ArrayList<>();

    /**
     * Returns the list itself, not a copy, so the adapter adds issues to it directly; the setter
     * below replaces the list reference.
     */
    public List<Issue> issueList() {
        return this.issueList;
    }

    public DeviceIssues issueList(List<Issue> issueList) {
        this.issueList = issueList;
        return this;
    }

}

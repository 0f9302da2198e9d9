/*
 * Serializable value holder for one issue: a timestamp, an issue type and a list of parameter
 * strings.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class Issue implements Serializable {
    private Instant ts;
    private String issueType = "";
    private List<String> parameters = new ArrayList<>();

    public Instant ts() {
        return this.ts;
    }

    public String issueType() {
        return this.issueType;
    }

    /**
     * Returns the list itself, which the adapter fills with addAll. parameters(List) swaps in the
     * given list by reference, so later changes to that list show through here.
     */
    public List<String> parameters() {
        return this.parameters;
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

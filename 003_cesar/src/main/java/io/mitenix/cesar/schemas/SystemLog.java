/*
 * Holds one page of log lines as strings, plus a flag telling whether another page follows.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SystemLog implements Serializable {
    private List<String> items = new ArrayList<>();
    /**
     * Defaults to false, so a log built without setting it reports no further page.
     */
    private Boolean hasNextPage = false;

    public List<String> items() {
        return items;
    }

    public Boolean hasNextPage() {
        return hasNextPage;
    }

    public SystemLog items(List<String> items) {
        this.items = items;
        return this;
    }

    public SystemLog hasNextPage(Boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
        return this;
    }
}

/*
 * Describes one timeline entry with an id, content, icon, type, className and a start and end
 * Instant, read and set through same-named fluent methods that return the instance for chaining.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.time.Instant;

public class DeviceTimelineEvent implements Serializable {
    private String id = "";
    private String content = "";
    private String icon = "";
    private String type = "";
    private String className = "";
    /**
     * Both bounds start null; this class enforces no order between start and end, and either may
     * stay unset.
     */
    private Instant start;
    private Instant end;

    public String id() {
        return id;
    }

    public String content() {
        return content;
    }

    public String icon() {
        return icon;
    }

    public String type() {
        return type;
    }

    public String className() {
        return className;
    }

    public Instant start() {
        return start;
    }

    public Instant end() {
        return end;
    }

    /**
     * Each setter overwrites the field as given, null included, and returns this so calls chain.
     */
    public DeviceTimelineEvent id(String id) {
        this.id = id;
        return this;
    }

    public DeviceTimelineEvent content(String content) {
        this.content = content;
        return this;
    }

    public DeviceTimelineEvent icon(String icon) {
        this.icon = icon;
        return this;
    }

    public DeviceTimelineEvent type(String type) {
        this.type = type;
        return this;
    }

    public DeviceTimelineEvent className(String className) {
        this.className = className;
        return this;
    }

    public DeviceTimelineEvent start(Instant start) {
        this.start = start;
        return this;
    }

    public DeviceTimelineEvent end(Instant end) {
        this.end = end;
        return this;
    }
}

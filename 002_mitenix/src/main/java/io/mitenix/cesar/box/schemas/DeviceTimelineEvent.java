/*
 * Serializable value holder for one timeline event: text fields for id, content, icon, type and
 * class name, plus start and end instants. Each field has an accessor and a setter that returns
 * this for chaining.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class DeviceTimelineEvent implements Serializable {

    /**
     * The five text fields start as empty strings, while start and end start as null, so an unset
     * event has no time bounds.
     */
    private String id = "";
    private String content = "";
    private String icon = "";
    private String type = "";
    private String className = "";
    private Instant start;

    private Instant end;

    public String id() {
        return this.id;
    }

    public String content() {
        return this.content;
    }

    public String icon() {
        return this.icon;
    }

    public String type() {
        return this.type;
    }

    public String className() {
        return this.className;
    }

    public Instant start() {
        return this.start;
    }

    public Instant end() {
        return this.end;
    }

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

    /**
     * start and end are stored separately; neither setter checks the order of the two instants.
     */
    public DeviceTimelineEvent start(Instant start) {
        this.start = start;
        return this;
    }

    public DeviceTimelineEvent end(Instant end) {
        this.end = end;
        return this;
    }


}

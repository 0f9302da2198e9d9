/*
 * Serializable value holder for a crash report, with an accessor and a chaining setter for each of
 * its six fields.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class Crash implements Serializable {
	
    /**
     * ts starts as null while each String field starts empty, so an unset Crash returns "" for its
     * text fields but null for its time.
     */
    private Instant ts;
    private String app = "";
    private String appVersion = "";
    private String deviceId = "";
    private String stack = "";
    private String consulVersion = "";

    public Instant ts() {
        return this.ts;
    }

    public String app() {
        return this.app;
    }

    public String appVersion() {
        return this.appVersion;
    }

    public String deviceId() {
        return this.deviceId;
    }

    public String stack() {
        return this.stack;
    }

    public String consulVersion() {
        return this.consulVersion;
    }

    /**
     * Each setter stores its argument as given, including null, and returns this so that calls can
     * be chained.
     */
    public Crash ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public Crash app(String app) {
        this.app = app;
        return this;
    }

    public Crash appVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public Crash deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public Crash stack(String stack) {
        this.stack = stack;
        return this;
    }

    public Crash consulVersion(String consulVersion) {
        this.consulVersion = consulVersion;
        return this;
    }

}

/*
 * Describes a crash report: a timestamp, the app name and version, the device identifier, the
 * stack text and a consulVersion string. Same-named accessors read each value, and fluent setters
 * write it and return the instance for chaining.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.time.Instant;

public class Crash implements Serializable {
    /**
     * The only field that starts null; the text fields default to "".
     */
    private Instant ts;
    private String app = "";
    private String appVersion = "";
    private String deviceId = "";
    /**
     * The stack is held as one string, not as structured frames.
     */
    private String stack = "";
    private String consulVersion = "";

    public Instant ts() {
        return ts;
    }

    public String app() {
        return app;
    }

    public String appVersion() {
        return appVersion;
    }

    public String deviceId() {
        return deviceId;
    }

    public String stack() {
        return stack;
    }

    public String consulVersion() {
        return consulVersion;
    }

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

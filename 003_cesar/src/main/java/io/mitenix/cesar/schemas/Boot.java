/*
 * Holds a boot record of a timestamp, a device identifier and a consulVersion string, each read
 * and set through a same-named fluent method whose setter returns the instance for chaining.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.time.Instant;

public class Boot implements Serializable {
    /**
     * Starts null, unlike the text fields, which default to empty strings.
     */
    private Instant ts;
    private String deviceId = "";
    private String consulVersion = "";

    public Instant ts() {
        return ts;
    }

    public String deviceId() {
        return deviceId;
    }

    public String consulVersion() {
        return consulVersion;
    }

    public Boot ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public Boot deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public Boot consulVersion(String consulVersion) {
        this.consulVersion = consulVersion;
        return this;
    }
}

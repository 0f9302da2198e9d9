/*
 * Serializable value holder for a boot record: a timestamp, a device id and a consul version. Each
 * field has an accessor and a same-named setter that returns this for chaining.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class Boot implements Serializable {
	
    /**
     * Has no default, so ts() returns null until it is set; the two String fields start empty.
     */
    private Instant ts;
    private String deviceId = "";
    private String consulVersion = "";

    public Instant ts() {
        return this.ts;
    }

    public String deviceId() {
        return this.deviceId;
    }

    public String consulVersion() {
        return this.consulVersion;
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

/*
 * Records that a command ran: when, its name, free-text remarks, the device identifier and a
 * consulVersion string. Values are read through same-named accessors and set through fluent
 * setters that return the instance for chaining.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.time.Instant;

public class CommandExecuted implements Serializable {
    /**
     * Null until set; the text fields start as empty strings instead.
     */
    private Instant ts;
    private String commandName = "";
    private String remarks = "";
    private String deviceId = "";
    private String consulVersion = "";

    public Instant ts() {
        return ts;
    }

    public String commandName() {
        return commandName;
    }

    public String remarks() {
        return remarks;
    }

    public String deviceId() {
        return deviceId;
    }

    public String consulVersion() {
        return consulVersion;
    }

    /**
     * Setters store the value as passed, null included, with no checks.
     */
    public CommandExecuted ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public CommandExecuted commandName(String commandName) {
        this.commandName = commandName;
        return this;
    }

    public CommandExecuted remarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public CommandExecuted deviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public CommandExecuted consulVersion(String consulVersion) {
        this.consulVersion = consulVersion;
        return this;
    }
}

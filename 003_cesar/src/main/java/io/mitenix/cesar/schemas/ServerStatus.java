/*
 * Holds one server status sample: timestamp, id, memory, disk, CPU and temperature as doubles,
 * plus inbound and outbound connection counts. CesarRestAccessor.getFeederStatus decodes into this
 * type, reading ts from epoch milliseconds. Fluent setters return the instance for chaining.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.time.Instant;

public class ServerStatus implements Serializable {
    /**
     * Null until set; all the other fields have non-null defaults.
     */
    private Instant ts;
    private String id = "";
    /**
     * Primitive doubles start at 0, so a reading left unset cannot be told apart from a real zero.
     */
    private double memory = 0;
    private double hdd = 0;
    private double cpu = 0;
    private double temperature = 0;
    /**
     * Boxed counts default to 0 but can be set to null, unlike the primitive readings above.
     */
    private Integer inboundConnections = 0;
    private Integer outboundConnections = 0;

    public Instant ts() {
        return ts;
    }

    public String id() {
        return id;
    }

    public double memory() {
        return memory;
    }

    public double hdd() {
        return hdd;
    }

    public double cpu() {
        return cpu;
    }

    public double temperature() {
        return temperature;
    }

    public Integer inboundConnections() {
        return inboundConnections;
    }

    public Integer outboundConnections() {
        return outboundConnections;
    }

    /**
     * Each setter stores its argument unchanged and returns this, so calls chain.
     */
    public ServerStatus ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public ServerStatus id(String id) {
        this.id = id;
        return this;
    }

    public ServerStatus memory(double memory) {
        this.memory = memory;
        return this;
    }

    public ServerStatus hdd(double hdd) {
        this.hdd = hdd;
        return this;
    }

    public ServerStatus cpu(double cpu) {
        this.cpu = cpu;
        return this;
    }

    public ServerStatus temperature(double temperature) {
        this.temperature = temperature;
        return this;
    }

    public ServerStatus inboundConnections(Integer inboundConnections) {
        this.inboundConnections = inboundConnections;
        return this;
    }

    public ServerStatus outboundConnections(Integer outboundConnections) {
        this.outboundConnections = outboundConnections;
        return this;
    }
}

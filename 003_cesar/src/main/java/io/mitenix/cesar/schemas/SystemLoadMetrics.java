/*
 * Holds load series for a system: an update interval in minutes, maximum CPU, memory and thread
 * values, a start Instant, and three lists of CPU, memory and thread samples. Same-named fluent
 * accessors read and replace each field. Setters return the instance for chaining.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class SystemLoadMetrics implements Serializable {
    /**
     * Defaults to 15; the other counters start at 0.
     */
    private Integer updateMinutesInterval = 15;
    private Integer maxCpu = 0;
    private Integer maxMemory = 0;
    private Integer maxThreads = 0;
    /**
     * Null until set, while the three lists start empty.
     */
    private Instant from;
    /**
     * CPU and memory samples are Doubles and thread samples are Integers; nothing here ties the
     * lengths of the three lists to each other.
     */
    private List<Double> cpu = new ArrayList<>();
    private List<Double> memory = new ArrayList<>();
    private List<Integer> threads = new ArrayList<>();

    public Integer updateMinutesInterval() {
        return updateMinutesInterval;
    }

    public Integer maxCpu() {
        return maxCpu;
    }

    public Integer maxMemory() {
        return maxMemory;
    }

    public Integer maxThreads() {
        return maxThreads;
    }

    public Instant from() {
        return from;
    }

    /**
     * Returns the held list itself, so additions by the caller change this object.
     */
    public List<Double> cpu() {
        return cpu;
    }

    public List<Double> memory() {
        return memory;
    }

    public List<Integer> threads() {
        return threads;
    }

    public SystemLoadMetrics updateMinutesInterval(Integer updateMinutesInterval) {
        this.updateMinutesInterval = updateMinutesInterval;
        return this;
    }

    public SystemLoadMetrics maxCpu(Integer maxCpu) {
        this.maxCpu = maxCpu;
        return this;
    }

    public SystemLoadMetrics maxMemory(Integer maxMemory) {
        this.maxMemory = maxMemory;
        return this;
    }

    public SystemLoadMetrics maxThreads(Integer maxThreads) {
        this.maxThreads = maxThreads;
        return this;
    }

    public SystemLoadMetrics from(Instant from) {
        this.from = from;
        return this;
    }

    /**
     * Stores the given list reference without copying; a null argument replaces the empty default.
     */
    public SystemLoadMetrics cpu(List<Double> cpu) {
        this.cpu = cpu;
        return this;
    }

    public SystemLoadMetrics memory(List<Double> memory) {
        this.memory = memory;
        return this;
    }

    public SystemLoadMetrics threads(List<Integer> threads) {
        this.threads = threads;
        return this;
    }
}

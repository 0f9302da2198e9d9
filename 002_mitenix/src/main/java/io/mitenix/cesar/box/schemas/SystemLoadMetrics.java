/*
 * Serializable holder for load series: cpu and memory as lists of doubles, threads as a list of
 * integers, together with a maximum for each series, a from Instant and an updateMinutesInterval
 * value. Fields are filled through chained setters that return this.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class SystemLoadMetrics implements Serializable {
	private Integer updateMinutesInterval;
	private Integer maxCpu;
	private Integer maxMemory;
	private Integer maxThreads;
	private Instant from;
	private List<Double> cpu;
	private List<Double> memory;
	private List<Integer> threads;


	/**
	 * The interval defaults to 15, the maximums to 0 and the three lists to empty ArrayLists; from
	 * is left null.
	 */
	public SystemLoadMetrics() {
		updateMinutesInterval = 15;
		maxCpu = 0;
		maxMemory = 0;
		maxThreads = 0;
		cpu = new ArrayList<Double>();
		memory = new ArrayList<Double>();
		threads = new ArrayList<Integer>();
	}


	/* Getters */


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
	 * Returns the live list, so adding to it changes this object's data directly.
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


	/* Setters */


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
	 * Stores the caller's list reference as is; passing null replaces the empty default and makes
	 * cpu() return null.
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

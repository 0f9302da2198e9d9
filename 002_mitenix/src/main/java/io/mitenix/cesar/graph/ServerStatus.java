/*
 * Holds a server's latest readings as a Status subtype: CPU, memory and disk usage as doubles,
 * inbound and outbound connection counts as ints, and kernel and external temperatures. Values
 * arrive in two ways: load$ converts raw values through the framework loaders, while set$ casts
 * values that are already typed. Both take only the first list element, and both call the parent
 * first so inherited variables are still handled. variables$ reports the readings back as
 * one-element lists in a fixed order, and the fluent setters return this for chaining.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class ServerStatus extends Status implements Terminal {
	/**
	 * Primitive fields, so an unset reading is 0 or 0.0, never null.
	 */
	protected double cpuUsage;
	protected double memoryUsage;
	protected double diskUsage;
	protected int inboundConnections;
	protected int outboundConnections;
	protected double kernelTemperature;
	protected double externalTemperature;

	public ServerStatus(Node node) {
		super(node);
	}

	public double cpuUsage() {
		return this.cpuUsage;
	}

	public double memoryUsage() {
		return this.memoryUsage;
	}

	public double diskUsage() {
		return this.diskUsage;
	}

	public int inboundConnections() {
		return this.inboundConnections;
	}

	public int outboundConnections() {
		return this.outboundConnections;
	}

	public double kernelTemperature() {
		return this.kernelTemperature;
	}

	public double externalTemperature() {
		return this.externalTemperature;
	}

	/**
	 * Delegates to the parent and returns this, narrowing the type so a chain like
	 * created(t).cpuUsage(0.4) stays on ServerStatus.
	 */
	@Override
	public ServerStatus created(java.time.Instant value) {
		super.created(value);
		return this;
	}

	public ServerStatus cpuUsage(double value) {
		this.cpuUsage = value;
		return this;
	}

	public ServerStatus memoryUsage(double value) {
		this.memoryUsage = value;
		return this;
	}

	public ServerStatus diskUsage(double value) {
		this.diskUsage = value;
		return this;
	}

	public ServerStatus inboundConnections(int value) {
		this.inboundConnections = value;
		return this;
	}

	public ServerStatus outboundConnections(int value) {
		this.outboundConnections = value;
		return this;
	}

	public ServerStatus kernelTemperature(double value) {
		this.kernelTemperature = value;
		return this;
	}

	public ServerStatus externalTemperature(double value) {
		this.externalTemperature = value;
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Starts from a copy of the parent's map, so inherited entries come first and these seven
		// follow in insertion order. Each value is a fresh mutable ArrayList holding the boxed
		// field, for example cpuUsage 0.4 becomes [0.4].
		LinkedHashMap<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("cpuUsage", new ArrayList<>(Collections.singletonList((Double) this.cpuUsage)));
		map.put("memoryUsage", new ArrayList<>(Collections.singletonList((Double) this.memoryUsage)));
		map.put("diskUsage", new ArrayList<>(Collections.singletonList((Double) this.diskUsage)));
		map.put("inboundConnections", new ArrayList<>(Collections.singletonList((Integer) this.inboundConnections)));
		map.put("outboundConnections", new ArrayList<>(Collections.singletonList((Integer) this.outboundConnections)));
		map.put("kernelTemperature", new ArrayList<>(Collections.singletonList((Double) this.kernelTemperature)));
		map.put("externalTemperature", new ArrayList<>(Collections.singletonList((Double) this.externalTemperature)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		// The parent sees the name first. The matching below ignores case, so "CPUUSAGE" also sets
		// cpuUsage, and a name that matches none of the seven leaves these fields untouched.
		super.load$(name, values);
		if (name.equalsIgnoreCase("cpuUsage"))
			this.cpuUsage = DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("memoryUsage"))
			this.memoryUsage = DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("diskUsage"))
			this.diskUsage = DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("inboundConnections"))
			this.inboundConnections = IntegerLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("outboundConnections"))
			this.outboundConnections = IntegerLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("kernelTemperature"))
			this.kernelTemperature = DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("externalTemperature"))
			this.externalTemperature = DoubleLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		// Casting to double or int unboxes, so the value must already be a Double or Integer. An
		// Integer 1 for cpuUsage throws ClassCastException, a null throws NullPointerException,
		// and an empty list throws IndexOutOfBoundsException.
		super.set$(name, values);
		if (name.equalsIgnoreCase("cpuUsage"))
			this.cpuUsage = (double)values.get(0);
		else if (name.equalsIgnoreCase("memoryUsage"))
			this.memoryUsage = (double)values.get(0);
		else if (name.equalsIgnoreCase("diskUsage"))
			this.diskUsage = (double)values.get(0);
		else if (name.equalsIgnoreCase("inboundConnections"))
			this.inboundConnections = (int)values.get(0);
		else if (name.equalsIgnoreCase("outboundConnections"))
			this.outboundConnections = (int)values.get(0);
		else if (name.equalsIgnoreCase("kernelTemperature"))
			this.kernelTemperature = (double)values.get(0);
		else if (name.equalsIgnoreCase("externalTemperature"))
			this.externalTemperature = (double)values.get(0);
	}

	/**
	 * Views the node's graph as CesarGraph.
	 */
	@Override
	public CesarGraph graph() {
		return core$().graph().as(CesarGraph.class);
	}
}

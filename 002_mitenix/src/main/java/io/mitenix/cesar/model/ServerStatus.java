/*
 * Status sample of a server: CPU, memory and disk usage, inbound and outbound connection counts,
 * and kernel and external temperatures, added to the fields Status holds. Server reads these
 * samples in its health checks. variables$ adds the seven names after the parent's entries, load$
 * parses raw values with DoubleLoader or IntegerLoader, and set$ casts values that are already
 * typed. Each hook defers to the parent first, so inherited names are handled before these are
 * checked.
 */
package io.mitenix.cesar.model;

import java.util.List;

public class ServerStatus extends io.mitenix.cesar.model.Status implements io.mitenix.magritte.framework.tags.Terminal {
	/**
	 * These fields hold 0 until load$, set$ or a setter fills them. Server compares diskUsage and
	 * memoryUsage against 90, cpuUsage against 98, and kernelTemperature against a configured
	 * threshold.
	 */
	protected double cpuUsage;
	protected double memoryUsage;
	protected double diskUsage;
	protected int inboundConnections;
	protected int outboundConnections;
	protected double kernelTemperature;
	protected double externalTemperature;

	public ServerStatus(io.mitenix.magritte.framework.Node node) {
		super(node);
	}

	public double cpuUsage() {
		return cpuUsage;
	}

	public double memoryUsage() {
		return memoryUsage;
	}

	public double diskUsage() {
		return diskUsage;
	}

	public int inboundConnections() {
		return inboundConnections;
	}

	public int outboundConnections() {
		return outboundConnections;
	}

	public double kernelTemperature() {
		return kernelTemperature;
	}

	public double externalTemperature() {
		return externalTemperature;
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
	protected java.util.Map<String, List<?>> variables$() {
		// Copies the parent's entries first, so the inherited fields keep their place and these
		// seven are appended in declaration order.
		java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		map.put("cpuUsage", new java.util.ArrayList<>(java.util.Collections.singletonList(cpuUsage)));
		map.put("memoryUsage", new java.util.ArrayList<>(java.util.Collections.singletonList(memoryUsage)));
		map.put("diskUsage", new java.util.ArrayList<>(java.util.Collections.singletonList(diskUsage)));
		map.put("inboundConnections", new java.util.ArrayList<>(java.util.Collections.singletonList(inboundConnections)));
		map.put("outboundConnections", new java.util.ArrayList<>(java.util.Collections.singletonList(outboundConnections)));
		map.put("kernelTemperature", new java.util.ArrayList<>(java.util.Collections.singletonList(kernelTemperature)));
		map.put("externalTemperature", new java.util.ArrayList<>(java.util.Collections.singletonList(externalTemperature)));
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Names are matched ignoring case. The two connection counts go through IntegerLoader and
		// the rest through DoubleLoader. Only the first loaded value is kept.
		if (name.equalsIgnoreCase("cpuUsage"))
			cpuUsage = (double) io.mitenix.magritte.framework.loaders.DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("memoryUsage"))
			memoryUsage = (double) io.mitenix.magritte.framework.loaders.DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("diskUsage"))
			diskUsage = (double) io.mitenix.magritte.framework.loaders.DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("inboundConnections"))
			inboundConnections = (int) io.mitenix.magritte.framework.loaders.IntegerLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("outboundConnections"))
			outboundConnections = (int) io.mitenix.magritte.framework.loaders.IntegerLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("kernelTemperature"))
			kernelTemperature = (double) io.mitenix.magritte.framework.loaders.DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("externalTemperature"))
			externalTemperature = (double) io.mitenix.magritte.framework.loaders.DoubleLoader.load(values, this).get(0);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The casts unbox, so a null first value throws NullPointerException. A boxed value of the
		// wrong type, such as an Integer passed for diskUsage or a Double passed for
		// inboundConnections, throws ClassCastException.
		if (name.equalsIgnoreCase("cpuUsage"))
			cpuUsage = (double) values.get(0);
		else if (name.equalsIgnoreCase("memoryUsage"))
			memoryUsage = (double) values.get(0);
		else if (name.equalsIgnoreCase("diskUsage"))
			diskUsage = (double) values.get(0);
		else if (name.equalsIgnoreCase("inboundConnections"))
			inboundConnections = (int) values.get(0);
		else if (name.equalsIgnoreCase("outboundConnections"))
			outboundConnections = (int) values.get(0);
		else if (name.equalsIgnoreCase("kernelTemperature"))
			kernelTemperature = (double) values.get(0);
		else if (name.equalsIgnoreCase("externalTemperature"))
			externalTemperature = (double) values.get(0);
	}

	@Override
	public io.mitenix.cesar.model.CesarGraph graph() {
		return (io.mitenix.cesar.model.CesarGraph) core$().graph().as(CesarGraph.class);
	}
}

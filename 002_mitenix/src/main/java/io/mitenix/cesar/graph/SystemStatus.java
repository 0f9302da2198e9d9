/*
 * SystemStatus is a terminal status layer that records a reference to its System plus CPU usage,
 * memory usage and thread count, with fluent setters for each. The creation instant is read and
 * written through _metaType rather than through a field. variables$, load$ and set$ map these four
 * properties to and from the node's list-valued variables. Each of them first hands off to Status
 * so that inherited properties are still handled.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class SystemStatus extends io.mitenix.cesar.graph.Status implements Terminal {
	protected System system;
	protected double cpuUsage;
	protected double memoryUsage;
	protected int threads;

	public SystemStatus(io.mitenix.tara.magritte.Node node) {
		super(node);
	}

	public System system() {
		return system;
	}

	public double cpuUsage() {
		return this.cpuUsage;
	}

	public double memoryUsage() {
		return this.memoryUsage;
	}

	public int threads() {
		return this.threads;
	}

	@Override
public java.time.Instant created() {
		return this._metaType.created(); 
}

	public SystemStatus system(System value) {
		this.system = value;
		return this;
	}

	public SystemStatus cpuUsage(double value) {
		this.cpuUsage = value;
		return this;
	}

	public SystemStatus memoryUsage(double value) {
		this.memoryUsage = value;
		return this;
	}

	public SystemStatus threads(int value) {
		this.threads = value;
		return this;
	}

	@Override
public SystemStatus created(java.time.Instant value) {
		this._metaType.created(value);
		return this; 
}

	@Override
	protected java.util.Map<String, List<?>> variables$() {
		java.util.Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// An unset system is exported as an empty list, not as a list holding null. The numeric
		// fields are always exported, and when unset they default to 0 or 0.0.
		map.put("system", this.system != null ? new ArrayList<>(java.util.Collections.singletonList(this.system)) : Collections.emptyList());
		map.put("cpuUsage", new ArrayList<>(java.util.Collections.singletonList(this.cpuUsage)));
		map.put("memoryUsage", new ArrayList<>(java.util.Collections.singletonList(this.memoryUsage)));
		map.put("threads", new ArrayList<>(java.util.Collections.singletonList(this.threads)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		// Names match case-insensitively. Separate ifs mean each name is tested against all four
		// properties.
		super.load$(name, values);
		if (name.equalsIgnoreCase("system"))
			this.system = (System) io.mitenix.tara.magritte.loaders.NodeLoader.load(values, io.mitenix.cesar.graph.System.class, this).get(0);
		if (name.equalsIgnoreCase("cpuUsage"))
			this.cpuUsage = (double) io.mitenix.tara.magritte.loaders.DoubleLoader.load(values, this).get(0);
		if (name.equalsIgnoreCase("memoryUsage"))
			this.memoryUsage = (double) io.mitenix.tara.magritte.loaders.DoubleLoader.load(values, this).get(0);
		if (name.equalsIgnoreCase("threads"))
			this.threads = (int) io.mitenix.tara.magritte.loaders.IntegerLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("system"))
			this.system = values.get(0) != null ? (System) this.core$().graph().load(((io.mitenix.tara.magritte.Layer) values.get(0)).core$().id()).as(io.mitenix.cesar.graph.System.class): null;
		if (name.equalsIgnoreCase("cpuUsage"))
			this.cpuUsage = (double) values.get(0);
		if (name.equalsIgnoreCase("memoryUsage"))
			this.memoryUsage = (double) values.get(0);
		if (name.equalsIgnoreCase("threads"))
			this.threads = (int) values.get(0);
	}

	@Override
	public io.mitenix.cesar.graph.CesarGraph graph() {
		return (CesarGraph) this.core$().graph().as(CesarGraph.class);
	}
}

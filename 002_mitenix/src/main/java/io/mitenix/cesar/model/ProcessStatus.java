/*
 * Status sample of a process: CPU and memory usage, thread count and working-directory sizes, on
 * top of the fields Status already holds. The three framework hooks follow one pattern. variables$
 * adds these five names to the parent's map, load$ parses raw values with DoubleLoader or
 * IntegerLoader, and set$ casts values that are already typed. Each hook calls the parent first,
 * so inherited fields are handled before these names are checked.
 */
package io.mitenix.cesar.model;

import java.util.List;

public class ProcessStatus extends io.mitenix.cesar.model.Status implements io.mitenix.magritte.framework.tags.Terminal {
	/**
	 * These fields are filled by load$, set$ or the setters under the names listed in variables$;
	 * until then they hold 0.
	 */
	protected double cpuUsage;
	protected double memoryUsage;
	protected int threads;
	protected double workingDirectorySize;
	protected double workingDirectoryTotalSize;

	public ProcessStatus(io.mitenix.magritte.framework.Node node) {
		super(node);
	}

	public double cpuUsage() {
		return cpuUsage;
	}

	public double memoryUsage() {
		return memoryUsage;
	}

	public int threads() {
		return threads;
	}

	public double workingDirectorySize() {
		return workingDirectorySize;
	}

	public double workingDirectoryTotalSize() {
		return workingDirectoryTotalSize;
	}

	public ProcessStatus cpuUsage(double value) {
		this.cpuUsage = value;
		return this;
	}

	public ProcessStatus memoryUsage(double value) {
		this.memoryUsage = value;
		return this;
	}

	public ProcessStatus threads(int value) {
		this.threads = value;
		return this;
	}

	public ProcessStatus workingDirectorySize(double value) {
		this.workingDirectorySize = value;
		return this;
	}

	public ProcessStatus workingDirectoryTotalSize(double value) {
		this.workingDirectoryTotalSize = value;
		return this;
	}

	@Override
	protected java.util.Map<String, List<?>> variables$() {
		// Starts from a copy of the parent's entries, so the inherited fields stay in place and
		// these five follow them in insertion order.
		java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>(super.variables$());
		map.put("cpuUsage", new java.util.ArrayList<>(java.util.Collections.singletonList(cpuUsage)));
		map.put("memoryUsage", new java.util.ArrayList<>(java.util.Collections.singletonList(memoryUsage)));
		map.put("threads", new java.util.ArrayList<>(java.util.Collections.singletonList(threads)));
		map.put("workingDirectorySize", new java.util.ArrayList<>(java.util.Collections.singletonList(workingDirectorySize)));
		map.put("workingDirectoryTotalSize", new java.util.ArrayList<>(java.util.Collections.singletonList(workingDirectoryTotalSize)));
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Names are matched ignoring case. Each field takes the first element of the loaded list,
		// and any further elements are ignored.
		if (name.equalsIgnoreCase("cpuUsage"))
			cpuUsage = (double) io.mitenix.magritte.framework.loaders.DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("memoryUsage"))
			memoryUsage = (double) io.mitenix.magritte.framework.loaders.DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("threads"))
			threads = (int) io.mitenix.magritte.framework.loaders.IntegerLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("workingDirectorySize"))
			workingDirectorySize = (double) io.mitenix.magritte.framework.loaders.DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("workingDirectoryTotalSize"))
			workingDirectoryTotalSize = (double) io.mitenix.magritte.framework.loaders.DoubleLoader.load(values, this).get(0);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The casts unbox, so a null first value throws NullPointerException. A value of another
		// boxed type, such as an Integer passed for cpuUsage, throws ClassCastException.
		if (name.equalsIgnoreCase("cpuUsage"))
			cpuUsage = (double) values.get(0);
		else if (name.equalsIgnoreCase("memoryUsage"))
			memoryUsage = (double) values.get(0);
		else if (name.equalsIgnoreCase("threads"))
			threads = (int) values.get(0);
		else if (name.equalsIgnoreCase("workingDirectorySize"))
			workingDirectorySize = (double) values.get(0);
		else if (name.equalsIgnoreCase("workingDirectoryTotalSize"))
			workingDirectoryTotalSize = (double) values.get(0);
	}

	@Override
	public io.mitenix.cesar.model.CesarGraph graph() {
		return (io.mitenix.cesar.model.CesarGraph) core$().graph().as(CesarGraph.class);
	}
}

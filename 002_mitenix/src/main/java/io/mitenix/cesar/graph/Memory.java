/*
 * Stores two doubles, capacity and frequency, as a component layer on a graph node. load$ parses
 * raw values with DoubleLoader, set$ takes values that are already typed, and variables$ returns
 * each value as a one-item list. All three use the same key names, so renaming a key means
 * changing it in every one of them.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Memory extends Layer implements Component, Terminal {
	protected double capacity;
	protected double frequency;

	public Memory(Node node) {
		super(node);
	}

	public double capacity() {
		return this.capacity;
	}

	public double frequency() {
		return this.frequency;
	}

	public Memory capacity(double value) {
		this.capacity = value;
		return this;
	}

	public Memory frequency(double value) {
		this.frequency = value;
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("capacity", new ArrayList<>(Collections.singletonList(this.capacity)));
		map.put("frequency", new ArrayList<>(Collections.singletonList(this.frequency)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Names match ignoring case, and only the first parsed value is kept.
		if(name.equalsIgnoreCase("capacity")) this.capacity = DoubleLoader.load(values, this).get(0);
		else if(name.equalsIgnoreCase("frequency")) this.frequency = DoubleLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The cast unboxes a Double. An Integer value throws ClassCastException, and a null value
		// throws NullPointerException.
		if(name.equalsIgnoreCase("capacity")) this.capacity = (double) values.get(0);
		else if(name.equalsIgnoreCase("frequency")) this.frequency = (double) values.get(0);
	}

	public CesarGraph graph() {
		return this.core$().graph().as(CesarGraph.class);
	}
}

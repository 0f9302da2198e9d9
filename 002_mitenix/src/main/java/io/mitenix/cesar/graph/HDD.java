/*
 * Holds a disk's capacity as a double, read from the "capacity" variable.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.List;

/**
 * A disk, beside Memory: its capacity.
 */
public class HDD extends Layer implements Component, Terminal {
	protected double capacity;

	public HDD(Node node) {
		super(node);
	}

	public double capacity() {
		return this.capacity;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("capacity")) this.capacity = DoubleLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		// Passes set values on to load$, so they are parsed by DoubleLoader instead of being cast.
		load$(name, values);
	}
}

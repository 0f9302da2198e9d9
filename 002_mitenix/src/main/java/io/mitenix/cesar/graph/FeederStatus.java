/*
 * A ServerStatus layer that adds a temperature. created is read and written through the _metaType
 * object, and the overrides return FeederStatus so chained calls keep the subtype. variables$ adds
 * temperature after the superclass entries. load$ and set$ call the superclass first, then handle
 * temperature.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeederStatus extends ServerStatus implements Terminal {
	protected double temperature;

    public FeederStatus(Node node) {
        super(node);
    }

	public double temperature() {
		return this.temperature;
	}

	@Override
	public Instant created() {
		// Returns whatever _metaType reports, cast to Instant.
		return (Instant) this._metaType.created();
	}

	public FeederStatus temperature(double value) {this.temperature = value;return this;}
	/**
	 * Passes the value to _metaType and returns this FeederStatus for chaining.
	 */
	@Override public FeederStatus created(Instant value) {this._metaType.created(value);return this;}
	@SuppressWarnings("unchecked")
	protected Map<String, List<?>>variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("temperature", new ArrayList<>(Collections.singletonList(this.temperature)));
		return map;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Names are compared ignoring case, and the first loaded double is kept, so an empty list
		// throws IndexOutOfBoundsException.
		if (name.equalsIgnoreCase("temperature")) this.temperature = DoubleLoader.load(values, this).get(0);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// A null value throws NullPointerException when it is unboxed to double, and a non-Double
		// throws ClassCastException.
		if (name.equalsIgnoreCase("temperature")) this.temperature = (java.lang.Double) values.get(0);
	}
	public CesarGraph graph() {
		return (CesarGraph) core$().graph().as(CesarGraph.class);
	}
}

/*
 * A Server layer that adds no state of its own. variables$ returns a copy of the superclass map,
 * and load$ and set$ only pass through to the superclass. graph() views the node's graph as a
 * CesarGraph.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractFeeder extends Server implements Terminal {
    public AbstractFeeder(Node node) {
        super(node);
    }

	public CesarGraph graph() {
		return (CesarGraph) core$().graph().as(CesarGraph.class);
	}

	protected Map<String, List<?>>variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}
}

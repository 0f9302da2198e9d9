/*
 * Graph layer for a monitor operation that adds no variables of its own: variables$, load$ and
 * set$ only pass through to Operation, and label reads and writes go to the metatype. Create and
 * Clear are inner subclasses of Operation's builders, so each one is bound to a Monitor instance.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Monitor extends Operation implements Terminal {

	public Monitor(Node node) {
		super(node);
	}

	public String label() {
		return this._metaType.label();
	}

	public Monitor label(String value) {
		this._metaType.label(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		// Works on a copy, so entries added here or by callers don't change the map the parent
		// returned.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public Clear clear() {
		return new Clear();
	}

	public class Create extends Operation.Create {
		public Create(String name) {
			super(name);
		}
	}

	public class Clear extends Operation.Clear {
		public Clear() {
			super();
		}
	}

	@Override
	public io.mitenix.cesar.graph.CesarGraph graph() {
		return (io.mitenix.cesar.graph.CesarGraph) this.core$().graph().as(io.mitenix.cesar.graph.CesarGraph.class);
	}
}

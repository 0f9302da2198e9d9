/*
 * Abstract base for graph elements marked as components, which Infrastructure collects in its unit
 * list when a child node is a Unit. It declares no variables of its own: the hooks pass through to
 * Identifiable, label goes to the metatype, and Create and Clear extend Identifiable's builders.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Unit extends Identifiable implements Component, Terminal {

	public Unit(Node node) {
		super(node);
	}

	public String label() {
		return this._metaType.label();
	}

	public Unit label(String value) {
		this._metaType.label(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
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

	public class Create extends Identifiable.Create {
		public Create(String name) {
			super(name);
		}
	}

	public class Clear extends Identifiable.Clear {
		public Clear() {
			super();
		}
	}

	/**
	 * Narrows the return type of the inherited graph() to CesarGraph so callers need no cast.
	 */
	@Override
	public io.mitenix.cesar.graph.CesarGraph graph() {
		return (io.mitenix.cesar.graph.CesarGraph) this.core$().graph().as(io.mitenix.cesar.graph.CesarGraph.class);
	}
}

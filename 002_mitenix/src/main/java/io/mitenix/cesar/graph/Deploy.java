/*
 * Graph layer for a deploy operation that adds one reference, to a System called project, on top
 * of what Operation carries. The graph loader writes the reference through load$ and set$, and
 * variables$ reads it back for saving, so all three must use the name project. Label reads and
 * writes go to the metatype.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Deploy extends Operation implements Terminal {
	/**
	 * Resolves to io.mitenix.cesar.graph.System, which shadows java.lang.System inside this
	 * package.
	 */
	protected System project;

	public Deploy(Node node) {
		super(node);
	}

	public System project() {
		return this.project;
	}

	public String label() {
		return this._metaType.label();
	}

	public Deploy project(System value) {
		this.project = value;
		return this;
	}

	public Deploy label(String value) {
		this._metaType.label(value);
		return this;
	}

	/**
	 * An unset project is saved as an empty list rather than a list holding null.
	 */
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("project", this.project != null ? new ArrayList<>(Collections.singletonList(this.project)) : Collections.emptyList());
		return map;
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The name match ignores case, and only the first loaded value is kept.
		if (name.equalsIgnoreCase("project"))
			this.project = NodeLoader.load(values, System.class, this).get(0);
	}

	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("project"))
			this.project = values.get(0) != null ? (System) this.core$().graph().load(((Layer) values.get(0)).core$().id()).as(System.class) : null;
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

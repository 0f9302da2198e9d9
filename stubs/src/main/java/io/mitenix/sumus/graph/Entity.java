// Stand-in for the analytics framework's entity (io.mitenix.sumus.graph.Entity): the record facet of
// a lasting element, holding its label.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Entity extends Record {
	protected String label;

	public Entity(Node node) {
		super(node);
	}

	public String label() {
		return label;
	}

	public Entity label(String value) {
		this.label = value;
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("label", new ArrayList<>(Collections.singletonList(label)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("label")) this.label = StringLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("label")) this.label = (String) values.get(0);
	}
}

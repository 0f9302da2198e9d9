// Stand-in for the analytics framework's categorization (io.mitenix.sumus.graph.Categorization): a grouping of
// records by a tag. Its function slots (attribute: the tag of an item; tags: the tags there are) are
// bound to natives by the model definition.
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.Attribute;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Categorization extends Layer {
	protected Attribute attribute;
	protected Expression<List<String>> tags;

	public Categorization(Node node) {
		super(node);
	}

	public String attribute(Layer item) {
		return attribute.get(item);
	}

	public List<String> tags() {
		return tags.value();
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("attribute", new ArrayList<>(Collections.singletonList(attribute)));
		map.put("tags", new ArrayList<>(Collections.singletonList(tags)));
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("attribute")) this.attribute = FunctionLoader.load(values, this, Attribute.class).get(0);
		else if (name.equalsIgnoreCase("tags")) this.tags = FunctionLoader.load(values, this, Expression.class).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		load$(name, values);
	}
}

// Stand-in for the analytics framework's olap (io.mitenix.sumus.graph.Olap): the cube view the charts show.
// Its function slot nameSpaces (the name spaces a user may see) is bound to a native by the model
// definition.
package io.mitenix.sumus.graph;

import io.mitenix.sumus.graph.functions.NameSpacesLoader;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Olap extends Layer {
	protected NameSpacesLoader nameSpaces;

	public Olap(Node node) {
		super(node);
	}

	public List<NameSpace> nameSpaces(String username) {
		return nameSpaces.nameSpaces(username);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("nameSpaces", new ArrayList<>(Collections.singletonList(nameSpaces)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("nameSpaces")) this.nameSpaces = FunctionLoader.load(values, this, NameSpacesLoader.class).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		load$(name, values);
	}
}

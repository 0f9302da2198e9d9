/*
 * Holds a bot's sign-in token, read from stored values by load$ or set directly by set$, and
 * reported by name through variables$.
 */
package io.mitenix.cesar.graph.bot;

import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The facet of a user that is a bot, with the token it signs in with.
 */
public class BotUser extends Layer implements Terminal {
	protected String token;

	public BotUser(Node node) {
		super(node);
	}

	public String token() {
		return this.token;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Starts from an empty map instead of the parent's variables, so token is the only
		// variable this layer reports.
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("token", new ArrayList<>(Collections.singletonList(this.token)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Only the first loaded string is kept.
		if (name.equalsIgnoreCase("token")) this.token = StringLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("token")) this.token = (String) values.get(0);
	}

	public CesarGraph graph() {
		return core$().graph().as(CesarGraph.class);
	}
}

/*
 * Boot record that adds to the Status timestamp a reference to the booted Server, loaded from
 * stored nodes or set from another layer.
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

/**
 * The record of a server's boot, taken when it was booted.
 */
public class ServerBoot extends Status implements Terminal {
	protected Server server;

	public ServerBoot(Node node) {
		super(node);
	}

	public Server server() {
		return this.server;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// A missing server is reported as an empty list, not as a list holding null.
		map.put("server", this.server != null ? new ArrayList<>(Collections.singletonList(this.server)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("server")) this.server = NodeLoader.load(values, Server.class, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The given layer is looked up again by its id in this graph, so the field holds this
		// graph's Server view; a null value clears it.
		if (name.equalsIgnoreCase("server")) this.server = values.get(0) != null ? graph().core$().load(((Layer) values.get(0)).core$().id()).as(Server.class) : null;
	}
}

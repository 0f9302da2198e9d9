/*
 * Adds a lastBoot timestamp to Unit: variables$ exports it after Unit's own variables, load$
 * converts raw values with InstantLoader, and set$ takes an already typed Instant. Each hook calls
 * Unit's version first.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.InstantLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractAsset extends Unit implements Terminal {

	protected Instant lastBoot;

	public AbstractAsset(Node node) {
		super(node);
	}

	public Instant lastBoot() {
		return this.lastBoot;
	}

	/**
	 * Fluent setter; the cast assumes the concrete layer is an Asset.
	 */
	public Asset lastBoot(Instant value) {
		this.lastBoot = value;
		return (Asset)this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Copying Unit's map into a LinkedHashMap keeps the inherited variables first and puts
		// lastBoot last.
		final Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("lastBoot", new ArrayList<>(java.util.Collections.singletonList(lastBoot)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("lastBoot"))
			lastBoot = InstantLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("lastBoot"))
			lastBoot = (Instant)values.get(0);
	}

	@Override
	public CesarGraph graph() {
		return core$().graph().as(CesarGraph.class);
	}
}

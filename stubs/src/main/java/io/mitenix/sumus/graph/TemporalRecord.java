// Stand-in for the analytics framework's temporal record (io.mitenix.sumus.graph.TemporalRecord): the
// record facet of an event, holding the instant it was created at.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.InstantLoader;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TemporalRecord extends Record {
	protected Instant created;

	public TemporalRecord(Node node) {
		super(node);
	}

	public Instant created() {
		return created;
	}

	public TemporalRecord created(Instant value) {
		this.created = value;
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("created", new ArrayList<>(Collections.singletonList(created)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("created")) this.created = InstantLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("created")) this.created = (Instant) values.get(0);
	}
}

/*
 * Adds a Slack channel to a graph node whose label lives in a separate Responsible layer. sync$
 * links that layer, and label reads and writes go through it, so sync$ must run first. The channel
 * is stored here and exchanged by name through variables$, load$ and set$.
 */
package io.mitenix.cesar.graph.slackcontact;

import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Responsible;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SlackContactResponsible extends Layer implements Terminal {
	protected String slackChannel;
	protected Responsible _responsible;

	public SlackContactResponsible(Node node) {
		super(node);
	}

	public String slackChannel() {
		return this.slackChannel;
	}

	public String label() {
		// Before sync$ links a Responsible layer, _responsible is null and this throws
		// NullPointerException.
		return this._responsible.label();
	}

	public SlackContactResponsible slackChannel(String value) {
		this.slackChannel = value;
		return this;
	}

	public SlackContactResponsible label(String value) {
		this._responsible.label(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// A null channel still yields a one-element list holding null.
		map.put("slackChannel", new ArrayList<>(Collections.singletonList(this.slackChannel)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// The name match ignores case, and only the first loaded value is kept.
		if (name.equalsIgnoreCase("slackChannel"))
			this.slackChannel = (String) StringLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("slackChannel")) this.slackChannel = (String) values.get(0);
	}

	@Override
	protected void sync$(Layer layer) {
		super.sync$(layer);
		// Any other layer type leaves _responsible unchanged.
		if (layer instanceof Responsible) this._responsible = (Responsible) layer;
	}

	public CesarGraph graph() {
		return (CesarGraph) core$().graph().as(CesarGraph.class);
	}
}

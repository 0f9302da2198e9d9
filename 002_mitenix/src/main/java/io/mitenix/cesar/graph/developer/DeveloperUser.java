/*
 * Layer that adds a token and a Slack channel to a graph node and forwards label reads and writes
 * to the node's User layer. The framework fills the fields through load$ when reading stored
 * values and through set$ when assigning them. It reads them back through variables$ and hands
 * over the User layer via sync$. Label calls need that sync first, since _user stays null until
 * then.
 */
package io.mitenix.cesar.graph.developer;

import io.mitenix.cesar.graph.User;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class DeveloperUser extends Layer implements io.mitenix.tara.magritte.tags.Terminal {
	protected String token;
	protected String slackChannel;

	protected User _user;

	public DeveloperUser(Node node) {
		super(node);
	}

	public String token() {
		return this.token;
	}

	public String slackChannel() {
		return this.slackChannel;
	}

	public String label() {
		return _user.label();
	}

	public DeveloperUser token(String value) {
		this.token = value;
		return this;
	}

	public DeveloperUser slackChannel(String value) {
		this.slackChannel = value;
		return this;
	}

	public DeveloperUser label(String value) {
		_user.label(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		// LinkedHashMap keeps token before slackChannel; each value is wrapped as a one-element
		// list, even when null.
		map.put("token", new ArrayList<>(java.util.Collections.singletonList(token)));
		map.put("slackChannel", new ArrayList<>(java.util.Collections.singletonList(slackChannel)));
		return map;
	}

	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		// Names match case-insensitively and only the first converted value is kept; super.load$
		// runs first for inherited variables.
		if (name.equalsIgnoreCase("token")) this.token = (java.lang.String) io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("slackChannel")) this.slackChannel = (java.lang.String) io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
	}

	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("token")) this.token = (java.lang.String) values.get(0);
		else if (name.equalsIgnoreCase("slackChannel")) this.slackChannel = (java.lang.String) values.get(0);
	}

	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		if (layer instanceof io.mitenix.cesar.graph.User) this._user = (io.mitenix.cesar.graph.User) layer;
	}

	public io.mitenix.cesar.graph.CesarGraph graph() {
		return (io.mitenix.cesar.graph.CesarGraph) core$().graph().as(io.mitenix.cesar.graph.CesarGraph.class);
	}
}

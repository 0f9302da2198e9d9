/*
 * Layer that adds an email address to a graph node and forwards label to the node's User layer,
 * which sync$ supplies; until then _user is null. load$ stores the first value after StringLoader
 * conversion, and set$ stores the first value as given. variables$ reports the email as a
 * one-element list.
 */
package io.mitenix.cesar.graph.emailcontact;

import io.mitenix.cesar.graph.User;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class EmailContactUser extends Layer implements io.mitenix.tara.magritte.tags.Terminal {
	protected String email;

	protected User _user;

	public EmailContactUser(Node node) {
		super(node);
	}

	public String email() {
		return this.email;
	}

	public String label() {
		return _user.label();
	}

	public EmailContactUser email(String value) {
		this.email = value;
		return this;
	}

	public EmailContactUser label(String value) {
		_user.label(value);
		return this;
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("email", new ArrayList<>(java.util.Collections.singletonList(email)));
		return map;
	}

	protected void load$(String name, java.util.List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("email")) this.email = (java.lang.String) io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
	}

	protected void set$(String name, java.util.List<?> values) {
		super.set$(name, values);
		// Unlike load$, the value is cast directly with no conversion, so it must already be a
		// String.
		if (name.equalsIgnoreCase("email")) this.email = (java.lang.String) values.get(0);
	}

	protected void sync$(io.mitenix.tara.magritte.Layer layer) {
		super.sync$(layer);
		if (layer instanceof io.mitenix.cesar.graph.User) this._user = (io.mitenix.cesar.graph.User) layer;
	}

	public io.mitenix.cesar.graph.CesarGraph graph() {
		return (io.mitenix.cesar.graph.CesarGraph) core$().graph().as(io.mitenix.cesar.graph.CesarGraph.class);
	}
}

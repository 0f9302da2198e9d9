/*
 * Categorization attribute that labels an item by viewing the item's core as a Server and
 * returning that server's label. The framework binds the owning Categorization through self, and
 * selfClass names that layer type.
 */
package io.mitenix.cesar.graph.natives;

import io.mitenix.cesar.graph.Server;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.functions.Attribute;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Attribute_1 implements Attribute, Function {
	private Categorization self;

	@Override
	public String get(Layer item) {
		Server server = item.core$().as(Server.class);
		return server.label();
	}

	@Override
	public void self(Layer context) {
		// The double cast compiles for any Layer; a context that is not a Categorization fails
		// here with ClassCastException.
		this.self = ((Categorization) (Object) context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Categorization.class;
	}
}

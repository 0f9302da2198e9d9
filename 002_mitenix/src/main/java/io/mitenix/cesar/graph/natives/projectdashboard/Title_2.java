/*
 * Gives a title block the fixed text "Feeders" whatever the record, so the heading is the same for
 * each item.
 */
package io.mitenix.cesar.graph.natives.projectdashboard;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

@SuppressWarnings("all")
public class Title_2 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	@Override
	public String value(Record item) {
		// A literal; item plays no part in the result, and changing the heading means editing this
		// string.
		return "Feeders";
	}

	@Override
	public void self(Layer context) {
		self = Mold.Block.Title.class.cast(context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

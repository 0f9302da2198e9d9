/*
 * Fills a snippet block's text for a record with the result of Molds.quality, given the bound
 * snippet and the record.
 */
package io.mitenix.cesar.graph.natives.projectdashboard;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

@SuppressWarnings("all")
public class Code_1 implements CatalogStampTextValue, Function {
	private Mold.Block.Snippet self;

	@Override
	public String value(Record item) {
		return Molds.quality(self, item);
	}

	@Override
	public void self(Layer context) {
		// Binds the snippet used by value, so it runs first; a context of another type throws
		// ClassCastException.
		self = Mold.Block.Snippet.class.cast(context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Snippet.class;
	}
}

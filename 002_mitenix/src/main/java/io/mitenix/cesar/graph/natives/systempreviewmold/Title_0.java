/*
 * Produces per-record title text by calling Molds.systemTitle with the Title block bound through
 * self(Layer); this binds a Title block, not a SumusIcon one, and binding must come before value.
 */
package io.mitenix.cesar.graph.natives.systempreviewmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {

	private Mold.Block.Title self;

	public Title_0() {
	}

	public String value(Record record) {
		return Molds.systemTitle(self, record);
	}

	public void self(Layer self) {
		// Any layer that is not a Mold.Block.Title throws ClassCastException here, consistent with
		// selfClass.
		this.self = (Mold.Block.Title) self;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

/*
 * Produces title text for each record by returning IssueMolds.dateTitle, computed from the bound
 * Mold.Block.SumusIcon layer and the record.
 */
package io.mitenix.cesar.graph.natives.deviceissuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_3 implements CatalogStampTextValue, Function {
	private Mold.Block.SumusIcon self;

	public String value(Record record) {
		return IssueMolds.dateTitle(self, record);
	}

	/**
	 * The bound layer is a SumusIcon block, not a Title block; a context of another type throws
	 * ClassCastException.
	 */
	public void self(Layer context) {
		self = (Mold.Block.SumusIcon) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.SumusIcon.class;
	}
}

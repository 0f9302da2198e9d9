/*
 * Produces a stamp's title text for each record by returning IssueMolds.title, computed from the
 * bound Mold.Block.Title layer and the record.
 */
package io.mitenix.cesar.graph.natives.deviceissuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_4 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	public String value(Record record) {
		return IssueMolds.title(self, record);
	}

	/**
	 * Unlike the other title classes here, this one binds a Mold.Block.Title, which selfClass also
	 * reports; a SumusIcon context fails the cast.
	 */
	public void self(Layer context) {
		self = (Mold.Block.Title) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

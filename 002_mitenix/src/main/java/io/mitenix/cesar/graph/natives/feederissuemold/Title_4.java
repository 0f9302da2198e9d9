/*
 * Returns, for a record, the text IssueMolds.title builds from that record and the bound title
 * block.
 */
package io.mitenix.cesar.graph.natives.feederissuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_4 implements CatalogStampTextValue, Function {
	private Mold.Block.Title self;

	public  String value(Record record) {
		return IssueMolds.title(self, record);
	}

	/**
	 * The cast throws ClassCastException unless context is a Mold.Block.Title, the same type
	 * selfClass reports, and self stays null until this runs.
	 */
	public  void self(Layer context) {
		this.self = ((Mold.Block.Title) context);
	}

	public  Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

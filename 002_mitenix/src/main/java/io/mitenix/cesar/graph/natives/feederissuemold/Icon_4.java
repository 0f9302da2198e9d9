/*
 * Returns, for a record, the text IssueMolds.dateIcon builds from that record and the bound icon
 * block.
 */
package io.mitenix.cesar.graph.natives.feederissuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Icon_4 implements CatalogStampTextValue, Function {
	private Mold.Block.SumusIcon self;

	public  String value(Record record) {
		return IssueMolds.dateIcon(self, record);
	}

	/**
	 * The cast throws ClassCastException unless context is a Mold.Block.SumusIcon, and self stays
	 * null until this runs.
	 */
	public  void self(Layer context) {
		this.self = ((Mold.Block.SumusIcon) context);
	}

	public  Class<? extends Layer> selfClass() {
		return Mold.Block.SumusIcon.class;
	}
}

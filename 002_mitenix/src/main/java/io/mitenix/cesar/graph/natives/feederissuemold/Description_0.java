/*
 * Returns, for a record, the text IssueMolds.feederIssueDescription builds from that record and
 * the bound description block.
 */
package io.mitenix.cesar.graph.natives.feederissuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Description_0 implements CatalogStampTextValue, Function {
	private Mold.Block.Description self;

	public  String value(Record record) {
		return IssueMolds.feederIssueDescription(self, record);
	}

	/**
	 * Binds the block that value passes on; the cast throws ClassCastException for any other Layer
	 * type, and self stays null until this runs.
	 */
	public  void self(Layer context) {
		this.self = ((Mold.Block.Description) context);
	}

	public  Class<? extends Layer> selfClass() {
		return Mold.Block.Description.class;
	}
}

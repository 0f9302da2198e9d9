/*
 * Produces a catalog stamp's text for each record: value returns whatever
 * IssueMolds.deviceIssueDescription derives from the bound Mold.Block.Description layer and that
 * record.
 */
package io.mitenix.cesar.graph.natives.deviceissuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Description_0 implements CatalogStampTextValue, Function {
	private Mold.Block.Description self;

	public String value(Record record) {
		return IssueMolds.deviceIssueDescription(self, record);
	}

	/**
	 * Binds the description block before value is called; a context of any other type throws
	 * ClassCastException, and selfClass names the matching class.
	 */
	public void self(Layer context) {
		self = (Mold.Block.Description) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.Description.class;
	}
}

/*
 * Holds a Mold.Block.Description layer set through self, and for each Record gets the text from
 * IssueMolds.systemIssueDescription, given that layer and the record.
 */
package io.mitenix.cesar.graph.natives.systemissuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Description_0 implements CatalogStampTextValue, Function {

	private io.mitenix.sumus.graph.Mold.Block.Description self;

	/**
	 * If self has not been called yet, the field is still null when passed along.
	 */
	public String value(Record caller) {
		return IssueMolds.systemIssueDescription(self, caller);
	}

	@Override
	public void self(io.mitenix.tara.magritte.Layer layer) {
		// The cast fails with ClassCastException for any layer not of the class selfClass returns.
		this.self = (io.mitenix.sumus.graph.Mold.Block.Description) layer;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.Mold.Block.Description.class;
	}

}

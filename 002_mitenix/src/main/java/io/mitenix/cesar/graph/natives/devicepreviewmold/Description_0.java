/*
 * Computes a text value for each record by passing the bound description block and the record to
 * Molds.deviceIssueDescription.
 */
package io.mitenix.cesar.graph.natives.devicepreviewmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Description_0 implements CatalogStampTextValue, Function {
    private Mold.Block.Description self;

    public String value(Record record) {
        return Molds.deviceIssueDescription(self, record);
    }

	/**
	 * The cast requires a Description layer, and value passes a null block along if this has not
	 * run first.
	 */
	public void self(Layer context) {
		self = (Mold.Block.Description)context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Description.class;
	}

}

/*
 * Computes a title text for each record by passing the bound resource icon block and the record to
 * Molds.unpluggedTitle.
 */
package io.mitenix.cesar.graph.natives.devicepreviewmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_3 implements CatalogStampTextValue, Function {
    private Mold.Block.ResourceIcon self;

    public String value(Record record) {
        return Molds.unpluggedTitle(self, record);
    }

	/**
	 * The cast requires a ResourceIcon rather than a SumusIcon, and value needs this call to have
	 * run first.
	 */
	public void self(Layer context) {
		self = (Mold.Block.ResourceIcon)context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.ResourceIcon.class;
	}

}

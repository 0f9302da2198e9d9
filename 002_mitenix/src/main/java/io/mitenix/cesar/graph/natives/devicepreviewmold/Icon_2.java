/*
 * Computes a text value for each record by passing the bound icon block and the record to
 * Molds.screenIcon.
 */
package io.mitenix.cesar.graph.natives.devicepreviewmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Icon_2 implements CatalogStampTextValue, Function {
    private Mold.Block.SumusIcon self;

    public String value(Record record) {
        return Molds.screenIcon(self, record);
    }

	/**
	 * The cast throws ClassCastException for any layer that is not a SumusIcon, and value needs
	 * this call first.
	 */
	public void self(Layer context) {
		self = (Mold.Block.SumusIcon)context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.SumusIcon.class;
	}

}

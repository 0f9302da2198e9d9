/*
 * Computes a title text for each record by passing the bound title block and the record to
 * Molds.title.
 */
package io.mitenix.cesar.graph.natives.devicepreviewmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_5 implements CatalogStampTextValue, Function {
    private Mold.Block.Title self;

    public String value(Record record) {
        return Molds.title(self, record);
    }

	/**
	 * The cast requires a Title layer rather than an icon, and value needs this call to have run
	 * first.
	 */
	public void self(Layer context) {
		self = (Mold.Block.Title)context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}

}

/*
 * Computes a URL resource for each record, not text, by passing the bound resource icon block and
 * the record to Molds.unpluggedIcon.
 */
package io.mitenix.cesar.graph.natives.devicepreviewmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampResourceValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.net.URL;

public class Icon_4 implements CatalogStampResourceValue, Function {
    private Mold.Block.ResourceIcon self;

    public URL value(Record record) {
        return Molds.unpluggedIcon(self, record);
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

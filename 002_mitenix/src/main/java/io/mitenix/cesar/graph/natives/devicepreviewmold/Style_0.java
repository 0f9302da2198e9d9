/*
 * Returns the same inline CSS text for every record, so the icon block stored through self has no
 * effect on the result.
 */
package io.mitenix.cesar.graph.natives.devicepreviewmold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_0 implements CatalogStampTextValue, Function {
    private Mold.Block.SumusIcon self;

    /**
     * Ignores both the record and the bound block, so the result is the same for every record.
     */
    public String value(Record record) {
		return "color:red;";
    }

	public void self(Layer context) {
		self = (Mold.Block.SumusIcon) context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.SumusIcon.class;
	}

}

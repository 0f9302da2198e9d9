/*
 * Returns the fixed inline style "color:red;" for every record, whatever the record or the bound
 * layer holds.
 */
package io.mitenix.cesar.graph.natives.feederpreviewmold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_0 implements CatalogStampTextValue, Function {

    private Mold.Block.SumusIcon self;

    @Override
    public String value(Record record) {
        return "color:red;";
    }

    @Override
    public void self(Layer layer) {
        // Any layer that is not a SumusIcon fails here with ClassCastException; value never reads
        // the stored field.
        this.self = (Mold.Block.SumusIcon) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.SumusIcon.class;
    }
}

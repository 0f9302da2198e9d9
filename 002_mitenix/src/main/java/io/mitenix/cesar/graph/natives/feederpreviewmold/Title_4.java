/*
 * Returns title text for each record from Molds.dateTitle, given the bound SumusIcon layer; self
 * must run before value, which passes that field on as it stands.
 */
package io.mitenix.cesar.graph.natives.feederpreviewmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_4 implements CatalogStampTextValue, Function {

    private Mold.Block.SumusIcon self;

    @Override
    public String value(Record record) {
        return Molds.dateTitle(self, record);
    }

    @Override
    public void self(Layer layer) {
        // Any layer that is not a SumusIcon fails here with ClassCastException.
        this.self = (Mold.Block.SumusIcon) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.SumusIcon.class;
    }
}

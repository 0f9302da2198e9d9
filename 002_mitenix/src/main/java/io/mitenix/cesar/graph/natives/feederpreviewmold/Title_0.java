/*
 * Returns title text for each record from Molds.title, given the bound Mold.Block.Title layer;
 * self must run before value, which passes that field on as it stands.
 */
package io.mitenix.cesar.graph.natives.feederpreviewmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {

    private Mold.Block.Title self;

    @Override
    public String value(Record record) {
        return Molds.title(self, record);
    }

    @Override
    public void self(Layer layer) {
        // Any layer that is not a Mold.Block.Title fails here with ClassCastException.
        this.self = (Mold.Block.Title) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.Title.class;
    }
}

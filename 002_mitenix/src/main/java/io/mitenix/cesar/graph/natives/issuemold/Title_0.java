/*
 * Produces a record's text value by passing the held Mold.Block.Title layer and the record to
 * IssueMolds.systemTitle, returning its string as is.
 */
package io.mitenix.cesar.graph.natives.issuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {
    /**
     * Stays null until self(Layer) runs; value forwards whatever is held at the time of the call.
     */
    private Mold.Block.Title self;

    @Override
    public String value(Record r) {
        return IssueMolds.systemTitle(self, r);
    }

    @Override
    public void self(Layer self) {
        this.self = (Mold.Block.Title) self;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.Title.class;
    }

}

/*
 * Produces a record's text value by passing the held Mold.Block.Title layer and the record to
 * SystemMolds.parameter1, returning its string unchanged.
 */
package io.mitenix.cesar.graph.natives.operationmold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_2 implements CatalogStampTextValue, Function {
    /**
     * Null until self(Layer) assigns it; value forwards whatever is held at the time of the call.
     */
    private Mold.Block.Title self;

    @Override
    public String value(Record r) {
        return SystemMolds.parameter1(self, r);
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

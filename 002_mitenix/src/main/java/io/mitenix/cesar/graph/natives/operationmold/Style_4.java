/*
 * Computes a record's text value by passing the held Mold.Block.Title layer and the record to
 * SystemMolds.existsParameter3, the same call Style_3 makes, returning its string unchanged.
 */
package io.mitenix.cesar.graph.natives.operationmold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_4 implements CatalogStampTextValue, Function {
    private Mold.Block.Title self;

    @Override
    public String value(Record r) {
        return SystemMolds.existsParameter3(self, r);
    }

    @Override
    public void self(Layer self) {
        // Throws ClassCastException unless the layer is a Mold.Block.Title.
        this.self = (Mold.Block.Title) self;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.Title.class;
    }

}

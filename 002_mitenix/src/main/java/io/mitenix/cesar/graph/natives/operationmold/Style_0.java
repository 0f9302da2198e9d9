/*
 * Computes a record's text value by passing the held Mold.Block.Title layer and the record to
 * SystemMolds.existsParameter1, returning its string unchanged.
 */
package io.mitenix.cesar.graph.natives.operationmold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_0 implements CatalogStampTextValue, Function {
    /**
     * Set only by self(Layer); until then it is null, and value would forward null.
     */
    private Mold.Block.Title self;

    @Override
    public String value(Record r) {
        return SystemMolds.existsParameter1(self, r);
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

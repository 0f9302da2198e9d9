/*
 * Supplies constant text: a comma followed by the HTML non-breaking-space entity, the same for
 * every record.
 */
package io.mitenix.cesar.graph.natives.operationmold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_3 implements CatalogStampTextValue, Function {
    private Mold.Block.Title self;

    /**
     * Neither the record nor the held layer is consulted, so the output is fixed.
     */
    @Override
    public String value(Record r) {
        return ",&nbsp;";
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

package io.mitenix.cesar.graph.natives.operationmold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_5 implements CatalogStampTextValue, Function {
    private Mold.Block.Title self;

    @Override
    public String value(Record r) {
        // The same comma and &nbsp; separator as Title_3, independent of the record. Outside HTML,
        // the entity would show literally.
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

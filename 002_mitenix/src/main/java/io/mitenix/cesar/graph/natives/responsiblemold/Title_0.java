/*
 * Produces a title from the record itself rather than from a fixed string. value views the record
 * as a Responsible through a$ and returns that object's label.
 */
package io.mitenix.cesar.graph.natives.responsiblemold;

import io.mitenix.cesar.graph.Responsible;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {
    private Mold.Block.Title self;

    @Override
    public String value(Record $) {
        return (($.a$(Responsible.class))).label();
    }

    @Override
    public void self(Layer layer) {
        // Stores the layer cast to Mold.Block.Title; any other layer type throws
        // ClassCastException.
        this.self = (Mold.Block.Title) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.Title.class;
    }
}

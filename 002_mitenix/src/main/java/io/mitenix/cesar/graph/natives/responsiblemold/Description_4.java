/*
 * Supplies the fixed description text "Systems: ", trailing space included, for a description
 * block. The same string is returned whatever record is passed.
 */
package io.mitenix.cesar.graph.natives.responsiblemold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Description_4 implements CatalogStampTextValue, Function {
    private Mold.Block.Description self;

    @Override
    public String value(Record $) {
        return "Systems: ";
    }

    @Override
    public void self(Layer layer) {
        // Stores the layer cast to Mold.Block.Description, matching selfClass; other layer types
        // throw ClassCastException.
        this.self = (Mold.Block.Description) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.Description.class;
    }
}

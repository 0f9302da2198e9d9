/*
 * Supplies the constant CSS declaration "color:red;" as style text for an icon block, returning it
 * for every record passed in.
 */
package io.mitenix.cesar.graph.natives.serverpreviewmold;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_0 implements CatalogStampTextValue, Function {
    private Mold.Block.SumusIcon self;

    @Override
    public String value(Record $) {
        return "color:red;";
    }

    @Override
    public void self(Layer layer) {
        // Stores the layer cast to Mold.Block.SumusIcon; other layer types throw
        // ClassCastException.
        this.self = (Mold.Block.SumusIcon) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.SumusIcon.class;
    }
}

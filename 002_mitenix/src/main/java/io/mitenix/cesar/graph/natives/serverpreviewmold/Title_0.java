/*
 * Produces the title text for a title block. value hands the bound Mold.Block.Title and the record
 * to Molds.title and returns that string unchanged.
 */
package io.mitenix.cesar.graph.natives.serverpreviewmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {
    private Mold.Block.Title self;

    @Override
    public String value(Record $) {
        return Molds.title(self, $);
    }

    @Override
    public void self(Layer layer) {
        // Stores the layer cast to Mold.Block.Title, matching selfClass; any other layer type
        // throws ClassCastException.
        this.self = (Mold.Block.Title) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.Title.class;
    }
}

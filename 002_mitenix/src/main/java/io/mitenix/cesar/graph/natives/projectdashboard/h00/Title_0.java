/*
 * Supplies the fixed text "History" for a title block. value returns it for every record, while
 * self(Layer) and selfClass only bind the instance to a Mold.Block.Title layer.
 */
package io.mitenix.cesar.graph.natives.projectdashboard.h00;

import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_0 implements CatalogStampTextValue, Function {
    private Mold.Block.Title self;

    @Override
    public String value(Record $) {
        return "History";
    }

    @Override
    public void self(Layer layer) {
        this.self = (Mold.Block.Title) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.Title.class;
    }
}

/*
 * Provides the style text for an icon block. value passes the bound SumusIcon and the record to
 * Molds.hddIconStyle and returns its string as the style.
 */
package io.mitenix.cesar.graph.natives.serverpreviewmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Style_2 implements CatalogStampTextValue, Function {
    private Mold.Block.SumusIcon self;

    @Override
    public String value(Record $) {
        return Molds.hddIconStyle(self, $);
    }

    @Override
    public void self(Layer layer) {
        // Stores the layer cast to Mold.Block.SumusIcon, the class selfClass reports; any other
        // layer type throws ClassCastException.
        this.self = (Mold.Block.SumusIcon) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.SumusIcon.class;
    }
}

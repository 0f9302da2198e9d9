/*
 * Yields the hidden flag for a block by passing the stored Mold.Block and the record to
 * Molds.ifNotHistory, returning its boolean as is.
 */
package io.mitenix.cesar.graph.natives.projectdashboard.h00;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.MoldBlockHidden;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Hidden_0 implements MoldBlockHidden, Function {
    private Mold.Block self;

    @Override
    public boolean hidden(Record $) {
        return Molds.ifNotHistory(self, $);
    }

    @Override
    public void self(Layer layer) {
        // Stores the layer cast to Mold.Block, the same type selfClass reports; any other layer
        // type throws ClassCastException.
        this.self = (Mold.Block) layer;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.class;
    }
}

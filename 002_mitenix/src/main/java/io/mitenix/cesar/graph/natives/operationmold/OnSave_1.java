/*
 * Handles saving a text value on a record by passing the held Mold.Block.Title layer, the record,
 * the value and the username to SystemMolds.saveOpParameter2, returning the Refresh it gives.
 */
package io.mitenix.cesar.graph.natives.operationmold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.StampSaveEvent;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class OnSave_1 implements StampSaveEvent, Function {
    /**
     * Null until self(Layer) assigns it, so a save before that hands null to SystemMolds.
     */
    private Mold.Block.Title self;

    @Override
    public StampSaveEvent.Refresh save(Record r, String value, String username) {
        return SystemMolds.saveOpParameter2(self, r, value, username);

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

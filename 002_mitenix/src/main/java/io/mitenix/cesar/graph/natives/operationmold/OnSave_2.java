/*
 * Handles saving a text value on a record by passing the held Mold.Block.Title layer, the record,
 * the value and the username to SystemMolds.saveOpParameter3, returning the Refresh it gives.
 */
package io.mitenix.cesar.graph.natives.operationmold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.StampSaveEvent;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class OnSave_2 implements StampSaveEvent, Function {
    private Mold.Block.Title self;

    @Override
    public StampSaveEvent.Refresh save(Record r, String value, String username) {
        return SystemMolds.saveOpParameter3(self, r, value, username);
    }

    @Override
    public void self(Layer self) {
        // The cast throws for any layer other than the Mold.Block.Title type that selfClass
        // returns.
        this.self = (Mold.Block.Title) self;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.Title.class;
    }

}

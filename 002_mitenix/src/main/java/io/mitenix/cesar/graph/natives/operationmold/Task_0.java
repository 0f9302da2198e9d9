/*
 * Runs a task on a record for a user by passing the held Mold.Block.TaskOperation layer, the
 * record and the username to SystemMolds.invokeOperation.
 */
package io.mitenix.cesar.graph.natives.operationmold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTask;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Task_0 implements CatalogStampTask, Function {
    private Mold.Block.TaskOperation self;

    /**
     * Returns nothing, so any result or failure of the operation stays inside
     * SystemMolds.invokeOperation or escapes from it as an exception.
     */
    @Override
    public void task(Record r, String username) {
        SystemMolds.invokeOperation(self, r, username);
    }

    @Override
    public void self(Layer self) {
        this.self = (Mold.Block.TaskOperation) self;
    }

    @Override
    public Class<? extends Layer> selfClass() {
        return Mold.Block.TaskOperation.class;
    }

}

/*
 * Runs the refresh task on a catalog item for a user by passing the bound TaskOperation layer, the
 * item and the user id to SystemMolds.refresh; it returns nothing.
 */
package io.mitenix.cesar.graph.natives.systemmold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTask;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Task_0 implements CatalogStampTask, Function {
	private Mold.Block.TaskOperation self;

	public void task(Record item, String userId) {
		SystemMolds.refresh(self, item, userId);
	}

	@Override
	public void self(Layer self) {
		// Must precede task(), or SystemMolds.refresh receives a null layer; selfClass() has to
		// stay in step with this cast.
		this.self = (Mold.Block.TaskOperation) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.TaskOperation.class;
	}
}

package io.mitenix.cesar.graph.natives.deviceoperationmold;

import io.mitenix.cesar.view.molds.DeviceMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTask;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Task_0 implements CatalogStampTask, Function {

	private Mold.Block.TaskOperation self;

	public Task_0() {
	}

	@Override
	public void task(Record record, String username) {
		// No exception is caught here, so any failure in DeviceMolds.invokeOperation reaches the
		// caller.
		DeviceMolds.invokeOperation(self, record, username);
	}

	public void self(Layer context) {
		self = (Mold.Block.TaskOperation) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.TaskOperation.class;
	}
}

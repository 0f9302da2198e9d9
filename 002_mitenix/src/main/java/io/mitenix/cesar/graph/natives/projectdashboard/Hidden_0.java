/*
 * Decides whether a block is hidden for a record by calling Molds.ifNotSystems with the bound
 * block and returning its answer as is.
 */
package io.mitenix.cesar.graph.natives.projectdashboard;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.MoldBlockHidden;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

@SuppressWarnings("all")
public class Hidden_0 implements MoldBlockHidden, Function {
	private Mold.Block self;

	@Override
	public boolean hidden(Record item) {
		return Molds.ifNotSystems(self, item);
	}

	@Override
	public void self(Layer context) {
		// The cast targets Mold.Block itself, so any block subtype binds here; other layers throw
		// ClassCastException.
		self = Mold.Block.class.cast(context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.class;
	}
}

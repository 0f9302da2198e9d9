/*
 * Handles a save on a title block by handing the block, the record, the new value and the user to
 * SystemMolds.saveParameter, and returning its refresh result unchanged.
 */
package io.mitenix.cesar.graph.natives.parametermold;

import io.mitenix.cesar.view.molds.SystemMolds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.StampSaveEvent;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

@SuppressWarnings("all")
public class OnSave_0 implements StampSaveEvent, Function {
	private Mold.Block.Title self;

	@Override
	public StampSaveEvent.Refresh save(Record item, String value, String user) {
		return SystemMolds.saveParameter(self, item, value, user);
	}

	@Override
	public void self(Layer context) {
		// Must run before save, or the block passed on is null; a context that is not a title
		// block throws ClassCastException.
		self = Mold.Block.Title.class.cast(context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

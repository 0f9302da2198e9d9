/*
 * Builds an item's path by passing the bound OpenDialog layer and the item to View.issueDialog;
 * self() stores that layer and each path() call reads it.
 */
package io.mitenix.cesar.graph.natives.systemissuescatalog;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.OnClickRecord;
import io.mitenix.sumus.graph.functions.ItemExternalPath;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Path_0 implements ItemExternalPath, Function {
	private OnClickRecord.OpenDialog self;

	public String path(String item) {
		return View.issueDialog(self, item);
	}

	@Override
	public void self(Layer self) {
		// The cast throws ClassCastException for a layer that is not an OpenDialog, and path()
		// passes null until this has run.
		this.self = (OnClickRecord.OpenDialog) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return OnClickRecord.OpenDialog.class;
	}
}

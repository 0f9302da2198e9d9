/*
 * Builds the external path for an item by passing it to View.issueDialog together with the
 * OpenDialog layer stored by self(Layer).
 */
package io.mitenix.cesar.graph.natives.deviceissuescatalog;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.OnClickRecord;
import io.mitenix.sumus.graph.functions.ItemExternalPath;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Path_0 implements ItemExternalPath, Function {

	private OnClickRecord.OpenDialog self;

	public Path_0() {
	}

	@Override
	public String path(String item) {
		// Until self(Layer) has run, the field is still null and that null is what
		// View.issueDialog receives.
		return View.issueDialog(self, item);
	}

	public void self(Layer context) {
		// Throws ClassCastException unless the layer is an OnClickRecord.OpenDialog, the class
		// selfClass() reports.
		self = (OnClickRecord.OpenDialog) context;
	}

	public Class<? extends Layer> selfClass() {
		return OnClickRecord.OpenDialog.class;
	}
}

/*
 * Implements the toolbar download: download returns the Resource that View.download builds from
 * the bound Toolbar.Download layer, the view element and the name.
 */
package io.mitenix.cesar.graph.natives.assetcatalog;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.OperationDownload;
import io.mitenix.sumus.graph.functions.Resource;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Execute_1 implements OperationDownload, Function {
	private Toolbar.Download self;

	public Resource download(Element view, String name) {
		return View.download(self, view, name);
	}

	/**
	 * Binds the layer used by download; until it runs, self is null, and a context that is not a
	 * Toolbar.Download fails the cast.
	 */
	public void self(Layer context) {
		self = (Toolbar.Download) context;
	}

	public Class<? extends Layer> selfClass() {
		return Toolbar.Download.class;
	}
}

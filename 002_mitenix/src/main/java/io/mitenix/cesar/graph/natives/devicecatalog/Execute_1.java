/*
 * Implements the device catalog download: download returns the Resource that View.download builds
 * from the bound Toolbar.Download layer, the view element and the name.
 */
package io.mitenix.cesar.graph.natives.devicecatalog;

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
	 * Binds the layer passed in as load; until it runs, self is null, and any type other than
	 * Toolbar.Download fails the cast.
	 */
	public void self(Layer load) {
		self = (Toolbar.Download) load;
	}

	public Class<? extends Layer> selfClass() {
		return Toolbar.Download.class;
	}
}

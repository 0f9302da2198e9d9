/*
 * Implements a download of selected records: download forwards the bound Toolbar.DownloadSelection
 * layer, the view, the name and the selection list to View.downloadAssets and returns its Resource
 * unchanged.
 */
package io.mitenix.cesar.graph.natives.assetcatalog;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.OperationDownloadSelection;
import io.mitenix.sumus.graph.functions.Resource;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.util.List;

public class Execute_2 implements OperationDownloadSelection, Function {
	private Toolbar.DownloadSelection self;

	public Resource download(Element view, String name, List<Record> selection) {
		return View.downloadAssets(self, view, name, selection);
	}

	/**
	 * Stores the layer passed in as load; selfClass returns the same Toolbar.DownloadSelection
	 * class this cast requires, so the two must change together.
	 */
	public void self(Layer load) {
		self = (Toolbar.DownloadSelection) load;
	}

	public Class<? extends Layer> selfClass() {
		return Toolbar.DownloadSelection.class;
	}
}

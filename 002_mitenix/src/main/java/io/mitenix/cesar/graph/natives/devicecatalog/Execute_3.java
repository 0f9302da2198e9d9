/*
 * Implements a time-range export for the device catalog: export hands the bound Toolbar.Export
 * layer, the element and the from and to instants to View.export and returns its Resource.
 */
package io.mitenix.cesar.graph.natives.devicecatalog;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.OperationExport;
import io.mitenix.sumus.graph.functions.Resource;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.time.Instant;

public class Execute_3 implements OperationExport, Function {
	private Toolbar.Export self;

	/**
	 * The bounds pass through as given, with no check here on their order or on null.
	 */
	public Resource export(Element element, Instant from, Instant to) {
		return View.export(self, element, from, to);
	}

	public void self(Layer context) {
		self = (Toolbar.Export) context;
	}

	public Class<? extends Layer> selfClass() {
		return Toolbar.Export.class;
	}
}

/*
 * Implements an export of selected records over a time range, forwarding the bound
 * Toolbar.ExportSelection layer, the element, from, to and the selection to View.exportarSelection
 * and returning its Resource.
 */
package io.mitenix.cesar.graph.natives.devicecatalog;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.OperationExportSelection;
import io.mitenix.sumus.graph.functions.Resource;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.time.Instant;
import java.util.List;

public class Execute_4 implements OperationExportSelection, Function {
	private Toolbar.ExportSelection self;

	/**
	 * Neither the instants nor the selection list is checked here, so View.exportarSelection alone
	 * decides what happens on empty or null input.
	 */
	public Resource export(Element element, Instant from, Instant to, List<Record> selection) {
		return View.exportarSelection(self, element, from, to, selection);
	}

	/**
	 * Must run before export so that self is set; the cast accepts only a Toolbar.ExportSelection,
	 * the class selfClass names.
	 */
	public void self(Layer context) {
		self = (Toolbar.ExportSelection) context;
	}

	public Class<? extends Layer> selfClass() {
		return Toolbar.ExportSelection.class;
	}
}

/*
 * Implements the device catalog's task on a selection by passing the bound Toolbar.TaskSelection
 * layer, the element, the option, the selected records and the username straight to
 * View.removeAssets.
 */
package io.mitenix.cesar.graph.natives.devicecatalog;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.Toolbar;
import io.mitenix.sumus.graph.functions.OperationTaskSelection;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.util.List;

public class Execute_0 implements OperationTaskSelection, Function {
	private Toolbar.TaskSelection self;

	public void execute(Element element, String option, List<Record> selection, String username) {
		View.removeAssets(self, element, option, selection, username);
	}

	/**
	 * Must run before execute, or View.removeAssets gets a null self; the cast fails unless
	 * context is the Toolbar.TaskSelection that selfClass reports.
	 */
	public void self(Layer context) {
		self = (Toolbar.TaskSelection) context;
	}

	public Class<? extends Layer> selfClass() {
		return Toolbar.TaskSelection.class;
	}
}

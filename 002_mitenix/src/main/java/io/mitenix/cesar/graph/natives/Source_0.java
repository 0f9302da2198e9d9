/*
 * Record source for a RenderRecords layer. records() asks View.projectsCollection for the list,
 * giving it the bound layer, and returns that list as it comes back.
 */
package io.mitenix.cesar.graph.natives;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.RenderRecords;
import io.mitenix.sumus.graph.functions.RecordSource;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.util.List;

public class Source_0 implements RecordSource, Function {

	private RenderRecords self;

	public List<Record> records() {
		return View.projectsCollection(self);
	}

	/**
	 * Bind this before calling records(); until then self is null and null is what reaches
	 * View.projectsCollection.
	 */
	public void self(Layer self) {
		this.self = (RenderRecords) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return RenderRecords.class;
	}
}

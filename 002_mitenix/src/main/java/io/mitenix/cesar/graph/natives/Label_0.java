/*
 * Label function for an Options layer. It passes the bound Options layer, the project element and
 * that project's record to View.projectLabel, and returns the resulting text unchanged.
 */
package io.mitenix.cesar.graph.natives;

import io.mitenix.cesar.view.View;
import io.mitenix.sumus.graph.Element;
import io.mitenix.sumus.graph.Options;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.OptionsLabel;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Label_0 implements OptionsLabel, Function {
	private Options self;

	public String label(Element project, Record projectRecord) {
		return View.projectLabel(self, project, projectRecord);
	}

	/**
	 * The layer must be bound before label() runs, because label() hands self on as the first
	 * argument. Any layer that is not an Options fails the cast.
	 */
	public void self(Layer self) {
		this.self = (Options)self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Options.class;
	}
}

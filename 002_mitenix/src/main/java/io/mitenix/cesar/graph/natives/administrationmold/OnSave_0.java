/*
 * Save handler for a Title stamp. It forwards the bound Title layer, the record, the entered value
 * and the username to Molds.saveConfiguration and returns the Refresh that call produces.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.StampSaveEvent;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class OnSave_0 implements StampSaveEvent, Function {
	private Mold.Block.Title self;

	public Refresh save(Record record, String value, String username) {
		return Molds.saveConfiguration(self, record, value, username);
	}

	/**
	 * Must be bound to a Title layer before save() is called, because save() passes this layer as
	 * the first argument to Molds.saveConfiguration.
	 */
	public void self(Layer self) {
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

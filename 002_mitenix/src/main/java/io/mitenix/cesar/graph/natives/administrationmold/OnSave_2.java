/*
 * Save handler for a Title stamp. It delegates to Molds.saveConfiguration with the bound Title
 * layer, the record, the typed value and the username, and returns that Refresh unchanged.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.StampSaveEvent;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class OnSave_2 implements StampSaveEvent, Function {
	private Mold.Block.Title self;

	public Refresh save(Record record, String value, String username) {
		return Molds.saveConfiguration(self, record, value, username);
	}

	/**
	 * The layer is bound here and read by save(), so binding must come first; casting any layer
	 * other than a Title throws ClassCastException.
	 */
	public void self(Layer self) {
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

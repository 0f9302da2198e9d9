/*
 * Save handler for a Title stamp. The bound Title layer, the record, the submitted value and the
 * username all go to Molds.saveConfiguration, whose Refresh result is returned.
 */
package io.mitenix.cesar.graph.natives.administrationmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.StampSaveEvent;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class OnSave_3 implements StampSaveEvent, Function {
	private Mold.Block.Title self;

	public Refresh save(Record record, String value, String username) {
		return Molds.saveConfiguration(self, record, value, username);
	}

	/**
	 * save() depends on this binding, because it passes the stored Title layer straight to
	 * Molds.saveConfiguration; the cast rejects layers that are not a Title.
	 */
	public void self(Layer self) {
		this.self = (Mold.Block.Title) self;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Mold.Block.Title.class;
	}
}

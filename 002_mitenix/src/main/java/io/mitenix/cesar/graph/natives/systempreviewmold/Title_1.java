/*
 * Returns per-record title text from Molds.cpuTitle, which receives the bound SumusIcon block and
 * the record; value reads the field, so self(Layer) must run first.
 */
package io.mitenix.cesar.graph.natives.systempreviewmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_1 implements CatalogStampTextValue, Function {

	private Mold.Block.SumusIcon self;

	public Title_1() {
	}

	public String value(Record record) {
		return Molds.cpuTitle(self, record);
	}

	public void self(Layer self) {
		// Binding a layer other than SumusIcon throws ClassCastException at this cast.
		this.self = (Mold.Block.SumusIcon) self;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.SumusIcon.class;
	}
}

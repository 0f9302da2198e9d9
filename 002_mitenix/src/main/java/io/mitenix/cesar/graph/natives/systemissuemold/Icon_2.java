/*
 * Binds a SumusIcon layer through self and produces, per Record, the text IssueMolds.systemCpuIcon
 * returns for that layer and record.
 */
package io.mitenix.cesar.graph.natives.systemissuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Icon_2 implements CatalogStampTextValue, Function {

	private io.mitenix.sumus.graph.Mold.Block.SumusIcon self;

	public String value(Record caller) {
		return IssueMolds.systemCpuIcon(self, caller);
	}

	@Override
	public void self(io.mitenix.tara.magritte.Layer layer) {
		// Any layer that is not a SumusIcon, the type selfClass reports, makes this cast throw
		// ClassCastException.
		this.self = (io.mitenix.sumus.graph.Mold.Block.SumusIcon) layer;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.Mold.Block.SumusIcon.class;
	}

}

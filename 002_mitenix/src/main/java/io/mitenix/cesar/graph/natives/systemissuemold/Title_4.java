/*
 * Holds a Mold.Block.Title layer, not a SumusIcon, set through self, and for each Record returns
 * what IssueMolds.systemTitle gives for that layer and record.
 */
package io.mitenix.cesar.graph.natives.systemissuemold;

import io.mitenix.cesar.view.molds.IssueMolds;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampTextValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Title_4 implements CatalogStampTextValue, Function {

	private io.mitenix.sumus.graph.Mold.Block.Title self;

	public String value(Record caller) {
		return IssueMolds.systemTitle(self, caller);
	}

	@Override
	public void self(io.mitenix.tara.magritte.Layer layer) {
		// The cast and selfClass both name Mold.Block.Title; other layers throw ClassCastException
		// here.
		this.self = (io.mitenix.sumus.graph.Mold.Block.Title) layer;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return io.mitenix.sumus.graph.Mold.Block.Title.class;
	}

}

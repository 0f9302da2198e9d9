package io.mitenix.cesar.graph.natives.devicepreviewgridmold;

import io.mitenix.cesar.view.molds.Molds;
import io.mitenix.sumus.graph.Mold;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampPictureValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.net.URL;
import java.util.List;

public class Picture_0 implements CatalogStampPictureValue, Function {

	private Mold.Block.Picture self;

	public Picture_0() {
	}

	@Override
	public List<URL> pictures(Record record) {
		return Molds.assetPicture(self, record);
	}

	public void self(Layer context) {
		// Throws ClassCastException for any layer that is not a Mold.Block.Picture, the type
		// selfClass() reports.
		self = (Mold.Block.Picture) context;
	}

	public Class<? extends Layer> selfClass() {
		return Mold.Block.Picture.class;
	}
}

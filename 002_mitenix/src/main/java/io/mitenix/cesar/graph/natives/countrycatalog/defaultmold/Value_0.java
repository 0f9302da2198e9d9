/*
 * Catalog stamp value that shows a record as a device: the record's core is viewed as a Device and
 * that device's label becomes the stamp's value. self receives the owning Catalog.Mold.Row.Stamp
 * layer, whose type selfClass reports.
 */
package io.mitenix.cesar.graph.natives.countrycatalog.defaultmold;

import io.mitenix.cesar.graph.Device;
import io.mitenix.sumus.graph.Catalog;
import io.mitenix.sumus.graph.Record;
import io.mitenix.sumus.graph.functions.CatalogStampValue;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Value_0 implements CatalogStampValue, Function {
	private Catalog.Mold.Row.Stamp self;

	@Override
	public Object value(Record record) {
		Device device = record.core$().as(Device.class);
		return device.label();
	}

	@Override
	public void self(Layer context) {
		this.self = ((Catalog.Mold.Row.Stamp) (Object) context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Catalog.Mold.Row.Stamp.class;
	}
}

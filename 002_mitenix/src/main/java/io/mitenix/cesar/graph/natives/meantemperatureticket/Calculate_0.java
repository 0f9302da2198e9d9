/*
 * Computes a measure indicator formula's value by passing the bound MeasureIndicator.Formula and
 * the digest list to Sumus.temperatureDigest. self must be called with a Formula layer before
 * calculate; otherwise calculate passes a null field.
 */
package io.mitenix.cesar.graph.natives.meantemperatureticket;

import io.mitenix.cesar.Sumus;
import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.graph.MeasureIndicator;
import io.mitenix.sumus.graph.functions.Calculate;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.util.List;

public class Calculate_0 implements Calculate, Function{

	private MeasureIndicator.Formula self;

	public double calculate(List<Digest> ds) {
		return Sumus.temperatureDigest(self, ds);
	}

	@Override
	public void self(Layer context) {
		this.self = (MeasureIndicator.Formula) context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return MeasureIndicator.Formula.class;
	}

}

/*
 * Converts amounts for a metric unit as an identity, so convert(42.0) returns 42.0. self stores
 * the bound Metric.Unit, the type selfClass reports, but convert never reads it.
 */
package io.mitenix.cesar.graph.natives.percentage.p;

import io.mitenix.sumus.graph.Metric;
import io.mitenix.sumus.graph.functions.Converter;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

public class Convert_0 implements Converter, Function{

	private Metric.Unit self;

	public double convert(double amount) {
		return amount;
	}

	@Override
	public void self(Layer context) {
		this.self = (Metric.Unit) context;
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return Metric.Unit.class;
	}

}

/*
 * Converts amounts for a metric unit as an identity, so convert(5.0) returns 5.0. self stores the
 * bound layer cast to Metric.Unit, the type selfClass reports, but convert never reads it.
 */
package io.mitenix.cesar.graph.natives.amount.count;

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

/*
 * Measure-indicator formula that counts how many digests report the screen as on. Each Digest is
 * wrapped in a DeviceDigest, mapped to 1 or 0, and the results are summed.
 */
package io.mitenix.cesar.graph.natives.meantemperatureticket;

import io.mitenix.cesar.graph.DeviceDigest;
import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.graph.MeasureIndicator;
import io.mitenix.sumus.graph.functions.Calculate;
import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.util.List;

public class Calculate_1 implements Calculate, Function {
	private MeasureIndicator.Formula self;

	@Override
	public double calculate(List<Digest> list) {
		// The int sum widens to double on return: an empty list gives 0.0, and three digests with
		// the screen on, off, on give 2.0.
		return list.stream().mapToInt(s -> new DeviceDigest(s).isScreenOn() ? 1 : 0).sum();
	}

	@Override
	public void self(Layer context) {
		this.self = ((MeasureIndicator.Formula) (Object) context);
	}

	@Override
	public Class<? extends Layer> selfClass() {
		return MeasureIndicator.Formula.class;
	}
}

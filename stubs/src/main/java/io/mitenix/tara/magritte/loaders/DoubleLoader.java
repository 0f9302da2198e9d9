// Stand-in for the graph framework's loader (io.mitenix.tara.magritte.loaders.DoubleLoader): the values of a variable read as numbers.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class DoubleLoader {
	public static List<Double> load(List<?> values, Layer layer) {
		return values.stream().map(v -> v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(v.toString())).collect(Collectors.toList());
	}
}

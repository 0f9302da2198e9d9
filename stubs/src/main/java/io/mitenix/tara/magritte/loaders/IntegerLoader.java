// Stand-in for the graph framework's loader (io.mitenix.tara.magritte.loaders.IntegerLoader): the values of a variable read as integers.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class IntegerLoader {
	public static List<Integer> load(List<?> values, Layer layer) {
		return values.stream().map(v -> v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(v.toString())).collect(Collectors.toList());
	}
}

// Stand-in for the graph framework's loader (io.mitenix.tara.magritte.loaders.BooleanLoader): the values of a variable read as booleans.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class BooleanLoader {
	public static List<Boolean> load(List<?> values, Layer layer) {
		return values.stream().map(v -> v instanceof Boolean ? (Boolean) v : Boolean.valueOf(v.toString())).collect(Collectors.toList());
	}
}

// Stand-in for the graph framework's loader (io.mitenix.tara.magritte.loaders.StringLoader): the values of a variable read as texts.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class StringLoader {
	public static List<String> load(List<?> values, Layer layer) {
		return values.stream().map(v -> v == null ? null : v.toString()).collect(Collectors.toList());
	}
}

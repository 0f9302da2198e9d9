// Stand-in for the graph framework's loader (io.mitenix.tara.magritte.loaders.InstantLoader): the values of a variable read as instants (ISO-8601 texts).
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

public class InstantLoader {
	public static List<Instant> load(List<?> values, Layer layer) {
		return values.stream().map(v -> v == null || v instanceof Instant ? (Instant) v : Instant.parse(v.toString())).collect(Collectors.toList());
	}
}

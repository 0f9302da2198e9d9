// Stand-in for the graph framework's loader (io.mitenix.tara.magritte.loaders.WordLoader): the values of a variable read as constants of an enum.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class WordLoader {
	public static <T> List<T> load(List<?> values, Class<T> type, Layer layer) {
		return values.stream().map(v -> type.isInstance(v) ? type.cast(v) : word(type, v.toString())).collect(Collectors.toList());
	}

	private static <T> T word(Class<T> type, String name) {
		for (T constant : type.getEnumConstants())
			if (((Enum<?>) constant).name().equals(name)) return constant;
		throw new IllegalArgumentException(name + " is not a " + type.getSimpleName());
	}
}

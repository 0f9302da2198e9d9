// Stand-in for the graph framework's loader (io.mitenix.tara.magritte.loaders.FunctionLoader): the native of a function slot, given as an instance or a class name, bound to its layer.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Function;
import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class FunctionLoader {
	public static <T> List<T> load(List<?> values, Layer layer, Class<T> type) {
		return values.stream().map(v -> load(v, layer, type)).collect(Collectors.toList());
	}

	@SuppressWarnings("unchecked")
	public static <T> T load(Object value, Layer layer, Class<T> type) {
		if (value == null) return null;
		try {
			Object function = value instanceof String ? Class.forName((String) value).getConstructor().newInstance() : value;
			((Function) function).self(layer);
			return (T) function;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("No native " + value, e);
		}
	}
}

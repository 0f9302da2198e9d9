// Stand-in for the graph framework's loader (io.mitenix.tara.magritte.loaders.NodeLoader): the values of a variable read as references, each the node of that id (or of that layer's id) in the layer's graph.
package io.mitenix.tara.magritte.loaders;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

import java.util.List;
import java.util.stream.Collectors;

public class NodeLoader {
	public static <T extends Layer> List<T> load(List<?> values, Class<T> type, Layer layer) {
		return values.stream().map(v -> {
			Node node = v instanceof Layer ? ((Layer) v).core$() : v instanceof Node ? (Node) v : layer.core$().graph().load(v.toString());
			return node == null ? null : node.as(type);
		}).collect(Collectors.toList());
	}
}

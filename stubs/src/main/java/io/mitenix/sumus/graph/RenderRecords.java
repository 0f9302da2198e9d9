// Stand-in for the analytics framework's render (io.mitenix.sumus.graph.RenderRecords): a view of a
// panel showing the records of a source.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class RenderRecords extends Layer {

	public RenderRecords(Node node) {
		super(node);
	}
}

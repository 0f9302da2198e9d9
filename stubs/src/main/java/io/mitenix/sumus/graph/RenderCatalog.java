// Stand-in for the analytics framework's render (io.mitenix.sumus.graph.RenderCatalog): a view of a
// panel showing a catalog filtered to the panel's record.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class RenderCatalog extends Layer {

	public RenderCatalog(Node node) {
		super(node);
	}
}

// Stand-in for the analytics framework's element (io.mitenix.sumus.graph.Element): a part of the
// screens a model defines (a catalog, a mold), the context its functions are called in.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class Element extends Layer {

	public Element(Node node) {
		super(node);
	}
}

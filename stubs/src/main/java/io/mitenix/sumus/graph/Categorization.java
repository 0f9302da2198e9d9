// Stand-in for the analytics framework's categorization (io.mitenix.sumus.graph.Categorization): a grouping of
// records by a tag.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class Categorization extends Layer {

	public Categorization(Node node) {
		super(node);
	}
}

// Stand-in for the analytics framework's options (io.mitenix.sumus.graph.Options): a view of a panel
// offering records to choose from, each with a label.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class Options extends Layer {

	public Options(Node node) {
		super(node);
	}
}

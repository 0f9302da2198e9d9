// Stand-in for the analytics framework's record (io.mitenix.sumus.graph.Record): the facet every
// node the analytics reads carries.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class Record extends Layer {

	public Record(Node node) {
		super(node);
	}
}

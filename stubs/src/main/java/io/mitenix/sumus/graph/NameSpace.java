// Stand-in for the analytics framework's name space (io.mitenix.sumus.graph.NameSpace): its name (name$()) heads
// the paths of its temporal records and buckets.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class NameSpace extends Layer {

	public NameSpace(Node node) {
		super(node);
	}
}

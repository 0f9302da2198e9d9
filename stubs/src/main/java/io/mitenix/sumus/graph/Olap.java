// Stand-in for the analytics framework's olap (io.mitenix.sumus.graph.Olap): the cube view the charts show.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class Olap extends Layer {

	public Olap(Node node) {
		super(node);
	}
}

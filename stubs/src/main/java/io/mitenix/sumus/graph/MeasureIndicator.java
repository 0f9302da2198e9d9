// Stand-in for the analytics framework's measure indicator (io.mitenix.sumus.graph.MeasureIndicator): a
// ticket of the olap, a figure its formula computes over digests.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class MeasureIndicator extends Layer {

	public MeasureIndicator(Node node) {
		super(node);
	}

	public static class Formula extends Layer {

		public Formula(Node node) {
			super(node);
		}
	}
}

// Stand-in for the analytics framework's metric (io.mitenix.sumus.graph.Metric): a kind of figure and
// the units it is shown in.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class Metric extends Layer {

	public Metric(Node node) {
		super(node);
	}

	public static class Unit extends Layer {

		public Unit(Node node) {
			super(node);
		}
	}
}

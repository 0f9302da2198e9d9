// Stand-in for the analytics framework's catalog (io.mitenix.sumus.graph.Catalog): a screen listing
// records, with its row mold and its analysis (sortings).
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class Catalog extends Element {

	public Catalog(Node node) {
		super(node);
	}

	public static class Mold extends Layer {

		public Mold(Node node) {
			super(node);
		}

		public static class Row extends Layer {

			public Row(Node node) {
				super(node);
			}

			public static class Stamp extends Layer {

				public Stamp(Node node) {
					super(node);
				}
			}
		}
	}

	public static class Analysis extends Layer {

		public Analysis(Node node) {
			super(node);
		}

		public static class Sorting extends Layer {

			public Sorting(Node node) {
				super(node);
			}
		}
	}
}

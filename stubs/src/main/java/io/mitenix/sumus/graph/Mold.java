// Stand-in for the analytics framework's mold (io.mitenix.sumus.graph.Mold): the layout of one record on
// a screen, blocks holding stamps (titles, icons, pictures, tasks, embedded catalogs..).
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class Mold extends Element {

	public Mold(Node node) {
		super(node);
	}

	public static class Block extends Layer {

		public Block(Node node) {
			super(node);
		}

		public static class Stamp extends Layer {

			public Stamp(Node node) {
				super(node);
			}
		}

		public static class Title extends Stamp {

			public Title(Node node) {
				super(node);
			}
		}

		public static class Description extends Stamp {

			public Description(Node node) {
				super(node);
			}
		}

		public static class Snippet extends Stamp {

			public Snippet(Node node) {
				super(node);
			}
		}

		public static class Highlight extends Stamp {

			public Highlight(Node node) {
				super(node);
			}
		}

		public static class SumusIcon extends Stamp {

			public SumusIcon(Node node) {
				super(node);
			}
		}

		public static class ResourceIcon extends Stamp {

			public ResourceIcon(Node node) {
				super(node);
			}
		}

		public static class Picture extends Stamp {

			public Picture(Node node) {
				super(node);
			}
		}

		public static class TaskOperation extends Stamp {

			public TaskOperation(Node node) {
				super(node);
			}
		}

		public static class EmbeddedCatalog extends Stamp {

			public EmbeddedCatalog(Node node) {
				super(node);
			}
		}
	}
}

// Stand-in for the analytics framework's click action (io.mitenix.sumus.graph.OnClickRecord): what
// opening a record of a catalog does, e.g. open a dialog.
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class OnClickRecord extends Layer {

	public OnClickRecord(Node node) {
		super(node);
	}

	public static class OpenDialog extends OnClickRecord {

		public OpenDialog(Node node) {
			super(node);
		}
	}
}

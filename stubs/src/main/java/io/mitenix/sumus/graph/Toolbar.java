// Stand-in for the analytics framework's toolbar (io.mitenix.sumus.graph.Toolbar): the operations a
// catalog offers (tasks, downloads, exports; on the whole catalog or on a selection).
package io.mitenix.sumus.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;

public class Toolbar extends Layer {

	public Toolbar(Node node) {
		super(node);
	}

	public static class Operation extends Layer {

		public Operation(Node node) {
			super(node);
		}
	}

	public static class TaskSelection extends Operation {

		public TaskSelection(Node node) {
			super(node);
		}
	}

	public static class Download extends Operation {

		public Download(Node node) {
			super(node);
		}
	}

	public static class DownloadSelection extends Operation {

		public DownloadSelection(Node node) {
			super(node);
		}
	}

	public static class Export extends Operation {

		public Export(Node node) {
			super(node);
		}
	}

	public static class ExportSelection extends Operation {

		public ExportSelection(Node node) {
			super(node);
		}
	}
}

package io.mitenix.cesar;

import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.Project;

/**
 * Holds the graph's derived values, computed for the node they belong to.
 */
public class Ontology {

	/**
	 * The project that owns the server the process runs on.
	 */
	public static Project owner(Process self) {
		return self.graph().projectOf(self);
	}
}

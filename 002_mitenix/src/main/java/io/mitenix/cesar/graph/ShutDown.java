package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

/**
 * The operation that shuts a server down.
 */
public class ShutDown extends Operation implements Terminal {

	public ShutDown(Node node) {
		super(node);
	}
}

package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

/**
 * The operation that moves a service to another server.
 */
public class Move extends Operation implements Terminal {

	public Move(Node node) {
		super(node);
	}
}

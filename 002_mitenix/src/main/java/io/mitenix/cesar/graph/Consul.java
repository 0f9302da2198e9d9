package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

/**
 * The consul agent of a server or a device: its version, and for a server the members of
 * ServerConsul.
 */
public class Consul extends AbstractServer.AbstractConsul implements Terminal {

	public Consul(Node node) {
		super(node);
	}
}

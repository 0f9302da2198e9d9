package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;

/**
 * A project's system that is a datalake.
 */
public class Datalake extends System {

	public Datalake(Node node) {
		super(node);
	}
}

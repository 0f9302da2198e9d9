package io.mitenix.cesar.graph.emailcontact;

import io.mitenix.tara.magritte.Node;

/**
 * The facet of a responsible reached by email.
 */
public class EmailContactResponsible extends EmailContactUser {

	public EmailContactResponsible(Node node) {
		super(node);
	}
}

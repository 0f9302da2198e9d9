/*
 * An issue tracker layer that only passes its node to AbstractIssueTracker.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;

public class IssueTracker extends AbstractIssueTracker {

	public IssueTracker(Node node) {
		super(node);
	}

}

/*
 * Single-method callback that takes no arguments and returns nothing, so it can be a lambda
 * target.
 */
package io.mitenix.cesar.graph.functions;

@FunctionalInterface
public interface SolveIssue {
	void solve();
}

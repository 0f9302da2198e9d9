/*
 * Single callback taking no arguments and returning no result.
 */
package io.mitenix.cesar.graph.functions;

@FunctionalInterface
public interface Update {
	void update();
}

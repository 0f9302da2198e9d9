/*
 * Callback that takes a port number and returns nothing.
 */
package io.mitenix.cesar.graph.functions;

@FunctionalInterface
public interface PortRelease {
	void release(int port);
}

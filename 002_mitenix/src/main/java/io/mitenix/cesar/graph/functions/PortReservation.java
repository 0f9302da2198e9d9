/*
 * Callback taking no arguments and returning a port number on each call.
 */
package io.mitenix.cesar.graph.functions;

@FunctionalInterface
public interface PortReservation {
	int reservePort();
}

/*
 * Single-method test of whether a given AbstractSystem.Deployment fits, usable as a lambda.
 */
package io.mitenix.cesar.graph.functions;

import io.mitenix.cesar.graph.AbstractSystem;

@FunctionalInterface
public interface FitsSystem {

	boolean fits(AbstractSystem.Deployment system);

}

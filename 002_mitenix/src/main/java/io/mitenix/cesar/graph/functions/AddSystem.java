/*
 * Single-method callback that takes a System to add, so a lambda can supply it.
 */
package io.mitenix.cesar.graph.functions;

import io.mitenix.cesar.graph.System;

@FunctionalInterface
public interface AddSystem {
	void add(System system);
}

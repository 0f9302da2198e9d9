/*
 * Re-declares Runnable's run as its single abstract method, so one no-argument lambda satisfies
 * both types.
 */
package io.mitenix.cesar.graph.functions;

@FunctionalInterface
public interface TaskRunner extends Runnable {
	@Override
	void run();
}

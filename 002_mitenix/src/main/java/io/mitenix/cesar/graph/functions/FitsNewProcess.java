/*
 * Single-method callback giving a yes-or-no answer from free memory and CPU usage.
 */
package io.mitenix.cesar.graph.functions;

@FunctionalInterface
public interface FitsNewProcess {
	boolean fits(int systemFreeMemory, double systemCpuUsage);
}

/*
 * Callback giving a yes-or-no answer for a Process against free memory and CPU usage.
 */
package io.mitenix.cesar.graph.functions;

@FunctionalInterface
public interface FitsProcessChange {
	boolean fits(io.mitenix.cesar.graph.Process process, int systemFreeMemory, double systemCpuUsage);
}

/*
 * Callback that receives an image as a raw byte array.
 */
package io.mitenix.cesar.graph.functions;

@FunctionalInterface
public interface SaveImage {
	void save(byte[] image);
}

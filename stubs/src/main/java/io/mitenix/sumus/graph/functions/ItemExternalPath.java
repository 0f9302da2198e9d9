// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.ItemExternalPath):
// the path that opening an item leads to.
package io.mitenix.sumus.graph.functions;

public interface ItemExternalPath {
	String path(String item);
}

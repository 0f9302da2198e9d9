// Stand-in for the analytics framework's function (io.mitenix.sumus.graph.functions.Attribute): the
// value of a categorization for one item, one of its tags.
package io.mitenix.sumus.graph.functions;

import io.mitenix.tara.magritte.Layer;

public interface Attribute {
	String get(Layer item);
}

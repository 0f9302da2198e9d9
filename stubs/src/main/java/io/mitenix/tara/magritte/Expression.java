// Stand-in for the graph framework's expression slot (io.mitenix.tara.magritte.Expression): a
// function whose value is computed on each call.
package io.mitenix.tara.magritte;

public interface Expression<T> extends Function {
	T value();
}

// Stand-in for the model language's rule (io.mitenix.tara.lang.model.Rule): a test a value of a
// variable must pass, implemented by the graph's rule enums.
package io.mitenix.tara.lang.model;

public interface Rule<T> {
	boolean accept(T value);
}

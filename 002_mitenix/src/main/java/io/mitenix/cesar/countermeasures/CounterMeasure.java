package io.mitenix.cesar.countermeasures;

/**
 * What the box does on an issue of an element, and undoes when the issue is over.
 */
public interface CounterMeasure<T> {
	default void start(T element) {
		start(element, null);
	}

	void start(T element, String attachment);

	void stop(T element);
}

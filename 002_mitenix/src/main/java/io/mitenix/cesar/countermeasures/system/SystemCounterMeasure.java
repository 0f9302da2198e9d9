/*
 * Base for countermeasures that act on the graph's System type; it keeps the CesarBox it is given
 * for subclasses.
 */
package io.mitenix.cesar.countermeasures.system;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.CounterMeasure;

public abstract class SystemCounterMeasure implements CounterMeasure<io.mitenix.cesar.graph.System> {
	protected final CesarBox box;

	public SystemCounterMeasure(CesarBox box) {
		this.box = box;
	}
}

/*
 * Base for counter-measures on a Process; it keeps the CesarBox it is given for subclasses to use.
 */
package io.mitenix.cesar.countermeasures.process;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.CounterMeasure;
import io.mitenix.cesar.graph.Process;

public abstract class ProcessCounterMeasure implements CounterMeasure<Process> {
	protected final CesarBox box;

	public ProcessCounterMeasure(CesarBox box) {
		this.box = box;
	}
}

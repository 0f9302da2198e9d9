/*
 * Counter-measure on a Process that keeps its own CesarBox. start gets the process and an
 * attachment string; stop gets only the process.
 */
package io.mitenix.cesar.countermeasures.process;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.CounterMeasure;
import io.mitenix.cesar.graph.Process;

public class RestartProcess implements CounterMeasure<Process> {
	private final CesarBox box;

	public RestartProcess(CesarBox box) {
		this.box = box;
	}

	@Override
	public void start(Process element, String attachment) {
	}

	@Override
	public void stop(Process element) {

	}
}

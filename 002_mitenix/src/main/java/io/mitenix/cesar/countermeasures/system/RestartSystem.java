package io.mitenix.cesar.countermeasures.system;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.CounterMeasure;

/**
 * Acts on io.mitenix.cesar.graph.System. The name is written in full because a plain System would
 * mean java.lang.System.
 */
public class RestartSystem implements CounterMeasure<io.mitenix.cesar.graph.System> {

	private final CesarBox box;

	/**
	 * Keeps the box for later use by execute.
	 */
	public RestartSystem(CesarBox box) {
		this.box = box;
	}

	@Override
	public void execute(io.mitenix.cesar.graph.System source) {

	}
}

/*
 * Base for counter-measures on a Server; it keeps the given CesarBox for subclasses to use.
 */
package io.mitenix.cesar.countermeasures.server;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.countermeasures.CounterMeasure;
import io.mitenix.cesar.graph.Server;

public abstract class ServerCounterMeasure implements CounterMeasure<Server> {
	protected final CesarBox box;

	public ServerCounterMeasure(CesarBox box) {
		this.box = box;
	}
}

/*
 * Server counter-measure whose box is kept by ServerCounterMeasure. start also gets an attachment
 * string.
 */
package io.mitenix.cesar.countermeasures.server;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Server;

public class RebootServer extends ServerCounterMeasure {

	public RebootServer(CesarBox box) {
		super(box);
	}

	@Override
	public void start(Server element, String attachment) {

	}

	@Override
	public void stop(Server element) {

	}
}

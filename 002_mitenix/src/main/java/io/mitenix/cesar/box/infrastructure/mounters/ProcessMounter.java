/*
 * Routes process events by their message type to a new datalake mounter, which runs with the box
 * and the event.
 */
package io.mitenix.cesar.box.infrastructure.mounters;

import io.mitenix.alexandria.event.Event;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.datalake.mounters.ProcesslogMounter;
import io.mitenix.cesar.box.datalake.mounters.ProcessstatusMounter;
import io.mitenix.cesar.box.mounters.Mounter;

/**
 * Hands each process event (status, log) to the mounter of its type.
 */
public class ProcessMounter implements Mounter {
	private final CesarBox box;

	public ProcessMounter(CesarBox box) {
		this.box = box;
	}

	@Override
	public void handle(Event event) {
		// Types other than ProcessStatus and ProcessLog match neither branch, and the event is
		// dropped without error.
		if (event.toMessage().type().equals("ProcessStatus")) {
			// A new mounter is made for each event, and box and message must be set before
			// execute.
			ProcessstatusMounter status = new ProcessstatusMounter();
			status.box = box;
			status.message = event;
			status.execute();
		} else if (event.toMessage().type().equals("ProcessLog")) {
			ProcesslogMounter log = new ProcesslogMounter();
			log.box = box;
			log.message = event;
			log.execute();
		}
	}
}

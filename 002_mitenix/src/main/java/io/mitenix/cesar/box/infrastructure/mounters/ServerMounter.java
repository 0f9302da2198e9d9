/*
 * Dispatches server events by message type to one of four datalake mounters. A new mounter is made
 * for each event and given the box and the event before it runs.
 */
package io.mitenix.cesar.box.infrastructure.mounters;

import io.mitenix.alexandria.event.Event;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.datalake.mounters.ServerbootMounter;
import io.mitenix.cesar.box.datalake.mounters.ServerinfoMounter;
import io.mitenix.cesar.box.datalake.mounters.ServerlogMounter;
import io.mitenix.cesar.box.datalake.mounters.ServerstatusMounter;
import io.mitenix.cesar.box.mounters.Mounter;

/**
 * Hands each server event (status, boot, info, log) to the mounter of its type.
 */
public class ServerMounter implements Mounter {
	private final CesarBox box;

	public ServerMounter(CesarBox box) {
		this.box = box;
	}

	@Override
	public void handle(Event event) {
		// Matching is exact and case-sensitive, and any other type matches no case, so the event
		// is ignored. A null type makes the string switch throw NullPointerException.
		switch (event.toMessage().type()) {
			case "ServerStatus":
				ServerstatusMounter status = new ServerstatusMounter();
				status.box = box;
				status.message = event;
				status.execute();
				break;
			case "ServerBoot":
				ServerbootMounter boot = new ServerbootMounter();
				boot.box = box;
				boot.message = event;
				boot.execute();
				break;
			case "ServerInfo":
				ServerinfoMounter info = new ServerinfoMounter();
				info.box = box;
				info.message = event;
				info.execute();
				break;
			case "ServerLog":
				ServerlogMounter log = new ServerlogMounter();
				log.box = box;
				log.message = event;
				// The last case needs no break, as nothing follows it.
				log.execute();
		}
	}
}

/*
 * Opens a file-based datalake over a directory and gives one accessor per event type. Each
 * accessor returns the event-store tank named by the same channel string that CesarTerminal
 * publishes and subscribes to.
 */
package io.mitenix.cesar.datahub;

import io.mitenix.alexandria.datalake.file.FileDatalake;

import java.io.File;

public class Datalake {
	private final io.mitenix.alexandria.datalake.Datalake datalake;

	public Datalake(File file) {
		this.datalake = new FileDatalake(file);
	}
	/**
	 * Each call asks the event store for the tank by name again, and this class caches nothing.
	 */
	public io.mitenix.alexandria.datalake.Datalake.EventStore.Tank processStatus() {
		return datalake.eventStore().tank("consul.process.ProcessStatus");
	}

	public io.mitenix.alexandria.datalake.Datalake.EventStore.Tank processLog() {
		return datalake.eventStore().tank("consul.process.ProcessLog");
	}

	public io.mitenix.alexandria.datalake.Datalake.EventStore.Tank serverLog() {
		return datalake.eventStore().tank("consul.server.ServerLog");
	}

	public io.mitenix.alexandria.datalake.Datalake.EventStore.Tank serverInfo() {
		return datalake.eventStore().tank("consul.server.ServerInfo");
	}

	public io.mitenix.alexandria.datalake.Datalake.EventStore.Tank serverStatus() {
		return datalake.eventStore().tank("consul.server.ServerStatus");
	}

	public io.mitenix.alexandria.datalake.Datalake.EventStore.Tank serverBoot() {
		return datalake.eventStore().tank("consul.server.ServerBoot");
	}

	public io.mitenix.alexandria.datalake.Datalake.EventStore.Tank infrastructureOperation() {
		return datalake.eventStore().tank("cesar.InfrastructureOperation");
	}

	public io.mitenix.alexandria.datalake.Datalake.EventStore.Tank processOperation() {
		return datalake.eventStore().tank("cesar.ProcessOperation");
	}
}

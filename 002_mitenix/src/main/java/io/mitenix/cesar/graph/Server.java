/*
 * Adds runtime health to the generated server layer. add records a status reading under the stash
 * status/<name>, keeps it as the current status and trims the stash toward historySize. The checks
 * judge either that current reading or the kept history. isCompromised combines disconnection, a
 * full disk and full memory, while isHot and isCpuFull are separate checks.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class Server extends AbstractServer {

	/**
	 * Set only by add; until then the server counts as disconnected, but not as out of disk or
	 * memory.
	 */
	private ServerStatus current;

	public Server(Node node) {
		super(node);
	}

	@Override
	public ServerStatus currentStatus() {
		return current;
	}

	/**
	 * Filters a copy of the graph-wide list, keeping the ids of the stash "status/" plus this
	 * server's name.
	 */
	public synchronized List<ServerStatus> serverStatusList() {
		List<ServerStatus> serverStatuses = new ArrayList<>(graph().serverStatusList());
		return serverStatuses.stream().filter(p -> p.core$().id().startsWith(statusStash() + "#")).collect(Collectors.toList());
	}

	public void add(io.mitenix.cesar.datahub.events.consul.server.ServerStatus value) {
		this.current = graph().create(statusStash()).serverStatus(value.ts(), value.cpu(), value.memory(), value.hdd(), value.inboundConnections(), value.outboundConnections(), value.kernelTemperature(), value.temperature());
		// Whenever this server's list exceeds historySize, its first entry is deleted, one per
		// add.
		if (serverStatusList().size() > graph().configuration().historySize())
			serverStatusList().get(0).delete$();
	}

	@Override
	public boolean isCompromised() {
		// Only these three conditions count; temperature and CPU history are not part of it.
		return isDisconnected() || isRunningOutOfDisk() || isRunningOutOfMemory();
	}

	@Override
	public boolean isDisconnected() {
		final ServerStatus status = currentStatus();
		// The whole minutes since the last reading must exceed the threshold; with a threshold of
		// 5, a reading 5 minutes 30 seconds old counts as 5 and the server is still connected.
		return status == null || status.ts().until(Instant.now(), ChronoUnit.MINUTES) > graph().configuration().serverDisconnectedTimeThreshold;
	}

	@Override
	public boolean isRunningOutOfDisk() {
		final ServerStatus status = currentStatus();
		if (status == null) return false;
		// Strictly above 90: 90 passes, 90.5 does not.
		return status.diskUsage() > 90;
	}

	public boolean isRunningOutOfMemory() {
		final ServerStatus status = currentStatus();
		if (status == null) return false;
		return status.memoryUsage() > 90;
	}

	public boolean isHot() {
		final ServerStatus status = currentStatus();
		if (status == null) return false;
		return status.kernelTemperature() >= graph().configuration().serverKernelTemperatureThreshold();
	}

	public boolean isCpuFull() {
		int count = 0;
		for (Status status : serverStatusList())
			if (status.a$(ServerStatus.class).cpuUsage > 98) count++;
		// Full when more than 80% of the kept readings are above 98. With 10 readings, 9 such
		// readings are needed (9 > 8) and 8 are not enough; an empty history gives 0 > 0, which is
		// false.
		return count > serverStatusList().size() * 0.8;
	}

	private String statusStash() {
		return "status/" + name$();
	}

	public static class HDD extends AbstractHDD {
		public HDD(io.mitenix.tara.magritte.Node node) {
			super(node);
		}
	}

	public static class CPU extends AbstractCPU {
		public CPU(io.mitenix.tara.magritte.Node node) {
			super(node);
		}
	}

	public static class RemoteConnection extends AbstractRemoteConnection {
		public RemoteConnection(io.mitenix.tara.magritte.Node node) {
			super(node);
		}
	}

	public static class Memory extends AbstractMemory {
		public Memory(io.mitenix.tara.magritte.Node node) {
			super(node);
		}
	}
}

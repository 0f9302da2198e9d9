/*
 * Server layer that keeps its latest health sample and judges its state from it. add creates a
 * ServerStatus in the graph under status/ followed by the server name, remembers it as current,
 * and trims the graph-wide status list once it passes the configured history size. The
 * disconnection, disk, memory and heat checks read only that current sample. isCpuFull instead
 * scans all stored samples found by the name prefix.
 */
package io.mitenix.cesar.model;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

public class Server extends io.mitenix.cesar.model.AbstractServer {
	private ServerStatus current;

	public Server(io.mitenix.magritte.framework.Node node) {
		super(node);
	}

	@Override
	public ServerStatus currentStatus() {
		return current;
	}

	public synchronized List<ServerStatus> serverStatusList() {
		List<ServerStatus> list = new ArrayList<>();
		// Iterates over a copy of the graph's list and keeps the entries whose id starts with the
		// stash prefix.
		for (ServerStatus p : new ArrayList<>(graph().serverStatusList()))
			if (p.core$().id().startsWith(statusStash())) list.add(p);
		return list;
	}

	public void add(io.mitenix.cesar.datahub.events.consul.server.ServerStatus status) {
		current = graph().create(statusStash()).serverStatus(status.ts(), status.cpu(), status.memory(), status.hdd(), status.inboundConnections(),
				status.outboundConnections(), status.kernelTemperature(), status.temperature());
		if (graph().serverStatusList().size() > graph().configuration().historySize())
			graph().serverStatusList().get(0).delete$();
	}

	@Override
	public boolean isCompromised() {
		return isDisconnected() || isRunningOutOfDisk() || isRunningOutOfMemory();
	}

	@Override
	public boolean isDisconnected() {
		ServerStatus status = currentStatus();
		// Having no sample at all counts as disconnected. Otherwise the gap is measured in whole
		// minutes; with a threshold of 5, a sample 6 minutes old returns true.
		return (status == null) || (status.ts().until(Instant.now(), ChronoUnit.MINUTES) > graph().configuration().serverDisconnectedTimeThreshold);
	}

	@Override
	public boolean isRunningOutOfDisk() {
		ServerStatus status = currentStatus();
		if (status == null) return false;
		// Only usage above 90 counts, so exactly 90 returns false; the memory check below uses the
		// same bound.
		return status.diskUsage() > 90;
	}

	public boolean isRunningOutOfMemory() {
		ServerStatus status = currentStatus();
		if (status == null) return false;
		return status.memoryUsage() > 90;
	}

	public boolean isHot() {
		ServerStatus status = currentStatus();
		if (status == null) return false;
		// Uses >=, so a kernel temperature equal to the threshold already counts as hot.
		return status.kernelTemperature() >= graph().configuration().serverKernelTemperatureThreshold();
	}

	public boolean isCpuFull() {
		int count = 0;
		for (Status status : serverStatusList())
			if (status.a$(ServerStatus.class).cpuUsage > 98) count++;
		// True when more than 80% of the samples show CPU above 98. For example, 10 samples need
		// at least 9, because 8 > 8.0 is false. With no samples, 0 > 0 is false.
		return count > serverStatusList().size() * 0.8;
	}

	private String statusStash() {
		return "status/" + this.name$();
	}

	public static class RemoteConnection extends io.mitenix.cesar.model.AbstractServer.AbstractRemoteConnection {
		public RemoteConnection(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
	}

	public static class Memory extends io.mitenix.cesar.model.AbstractServer.AbstractMemory {
		public Memory(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
	}

	public static class CPU extends io.mitenix.cesar.model.AbstractServer.AbstractCPU {
		public CPU(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
	}

	public static class HDD extends io.mitenix.cesar.model.AbstractServer.AbstractHDD {
		public HDD(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
	}

	public static class Consul extends io.mitenix.cesar.model.AbstractServer.AbstractConsul {
		public Consul(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
	}
}

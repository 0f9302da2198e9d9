/*
 * Process layer that tracks runtime samples, log files and operations for a process deployed on a
 * server. Each add call creates a ProcessStatus in the graph under a stash path built from the
 * owning server's name and the process identifier. It keeps that status as the current sample and
 * trims the graph-wide status list once it grows past the configured history size.
 * processStatusList finds this process's samples by the same id prefix. Logs live under the store
 * directory in a folder per server and process, with one file per UTC day, and delete$ removes
 * them before deleting the node.
 */
package io.mitenix.cesar.model;

import java.io.File;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class Process extends io.mitenix.cesar.model.AbstractProcess {
	/**
	 * Latest sample created by add. It starts null, and isStopped treats null as stopped.
	 */
	private ProcessStatus current;

	public Process(io.mitenix.magritte.framework.Node node) {
		super(node);
	}

	public synchronized ProcessStatus currentStatus() {
		return current;
	}

	public List<ProcessStatus> processStatusList() {
		// Filters the graph-wide list by the id prefix from statusStash, so samples belonging to
		// other processes are skipped.
		return graph().processStatusList().stream().filter(p -> p.core$().id().startsWith(statusStash())).collect(Collectors.toList());
	}

	public void add(io.mitenix.cesar.datahub.events.consul.process.ProcessStatus status) {
		// The stash path sets the new node's id prefix, which processStatusList later matches on.
		current = graph().create(statusStash()).processStatus(status.ts(), status.cpu(), status.memory(), status.threads(), status.workspaceSize(), status.workspaceTotalSize());
		// When the graph-wide list grows past historySize, the first entry in that list is
		// deleted, so each call removes at most one node.
		if (graph().processStatusList().size() > graph().configuration().historySize())
			graph().processStatusList().get(0).delete$();
	}

	public List<File> logs() {
		File logs = logsDirectory();
		if (!logs.exists()) logs.mkdirs();
		// listFiles returns null if the directory cannot be listed, and requireNonNull turns that
		// into a NullPointerException. Only names ending in .log are kept.
		return Arrays.asList(Objects.requireNonNull(logs.listFiles(file -> file.getName().endsWith(".log"))));
	}

	public Server deployedServer() {
		return core$().ownerAs(Server.class);
	}

	private String statusStash() {
		// Every colon in the identifier is replaced. For example, server web1 and identifier a:b:c
		// give status/web1/a_b_c.
		return "status/" + deployedServer().name$() + "/" + this.identifier().replace(":", "_");
	}

	private File logsDirectory() {
		// Only the first colon is replaced here, so server web1 and identifier a:b:c give
		// logs/web1/a_b:c.
		File file = new File(graph().store().directory(), "logs/" + deployedServer().name$() + "/" + identifier().replaceFirst(":", "_"));
		if (!file.exists()) file.mkdirs();
		return file;
	}

	public File currentLog() {
		// dayOf takes the ISO-8601 UTC text of the current instant, removes the dashes and keeps
		// the first eight characters: the year, month and day digits.
		return new File(logsDirectory(), dayOf(Instant.now().toString()) + ".log");
	}

	@Override
	public void delete$() {
		logs().forEach(File::delete);
		super.delete$();
	}

	public boolean isRunningOutOfMemory(Instant ts) {
		return false;
	}

	public boolean isRunningOutOfCpu(Instant ts) {
		return false;
	}

	public boolean isStopped() {
		// The process counts as stopped when it has not started, when it has no sample yet, or
		// when its last sample is older than stoppedTimeThreshold in whole hours. until truncates,
		// so with a threshold of 2 a sample 3 hours old counts as stopped, but one 2 hours 59
		// minutes old gives 2 and does not.
		ProcessStatus processStatus = currentStatus();
		return !started() || processStatus == null ||
				currentStatus() != null && currentStatus().ts().until(Instant.now(), ChronoUnit.HOURS) > graph().configuration().stoppedTimeThreshold();
	}

	public Deployment currentDeployment() {
		// The last deployment in the list is taken as the current one; when there are none, null
		// is returned.
		return deploymentList().isEmpty() ? null : deployment(deploymentList().size() - 1);
	}

	public boolean isCompromised() {
		return isRunningOutOfCpu(Instant.now()) || isRunningOutOfCpu(Instant.now()) || isStopped();
	}

	public boolean isCompromised(Instant ts) {
		return isRunningOutOfCpu(ts) || isRunningOutOfCpu(ts) || isStopped();
	}

	public void processNewOperations(List<io.mitenix.cesar.datahub.events.Operations.Operation> newOperations) {
		// The predicate accepts everything, so every existing operation is cleared. One operation
		// is then recreated per incoming operation, and the list mirrors the latest event.
		operations().clear().operation(o -> true);
		for (io.mitenix.cesar.datahub.events.Operations.Operation op : newOperations) {
			Operation operation = operations().create().operation(op.name(), op.parameters(), op.description());
			operation.returnType(op.returnType());
		}
	}

	private String dayOf(String instant) {
		return instant.replace("-", "").substring(0, 8);
	}

	public static class Deployment extends io.mitenix.cesar.model.AbstractProcess.AbstractDeployment {
		public Deployment(io.mitenix.magritte.framework.Node node) {
			super(node);
		}

		public static class Prerequisites extends io.mitenix.cesar.model.AbstractProcess.AbstractDeployment.AbstractPrerequisites {
			public Prerequisites(io.mitenix.magritte.framework.Node node) {
				super(node);
			}

			public static class SyncDirectoryToServer extends io.mitenix.cesar.model.AbstractProcess.AbstractDeployment.AbstractPrerequisites.AbstractSyncDirectoryToServer {
				public SyncDirectoryToServer(io.mitenix.magritte.framework.Node node) {
					super(node);
				}
			}
		}

		public static class Parameter extends io.mitenix.cesar.model.AbstractProcess.AbstractDeployment.AbstractParameter {
			public Parameter(io.mitenix.magritte.framework.Node node) {
				super(node);
			}
		}
	}

	public static class Operations extends io.mitenix.cesar.model.AbstractProcess.AbstractOperations {
		public Operations(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
	}

	public static class Registry extends io.mitenix.cesar.model.AbstractProcess.AbstractRegistry {
		public Registry(io.mitenix.magritte.framework.Node node) {
			super(node);
		}
	}
}

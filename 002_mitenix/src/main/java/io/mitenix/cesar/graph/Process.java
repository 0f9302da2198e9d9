/*
 * Extends the generated process layer with runtime tracking. add records a status reading under a
 * stash named after the server and the process identifier, and caps how many readings are kept.
 * currentStatus returns the last reading added, and isStopped and isCompromised judge health from
 * it. Log files sit in a directory per server and per process under the store directory, one file
 * per day, and are deleted along with the process. processNewOperations replaces the operation
 * list with a fresh one.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;

import java.io.File;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class Process extends AbstractProcess {

	/**
	 * Set only by add, so it is null until add first runs on this instance, and until then
	 * isStopped reports true.
	 */
	private ProcessStatus current;

	public Process(Node node) {
		super(node);
	}

	public synchronized ProcessStatus currentStatus() {
		return current;
	}

	public List<ProcessStatus> processStatusList() {
		// Status nodes live in one graph-wide list; this process's entries are those of the stash
		// statusStash().
		return graph().processStatusList().stream().filter(p -> p.core$().id().startsWith(statusStash() + "#")).collect(Collectors.toList());
	}

	public void add(io.mitenix.cesar.datahub.events.consul.process.ProcessStatus value) {
		// Creates the new status node inside this process's stash and makes it the current one
		// before the trimming step.
		this.current = graph().create(statusStash()).processStatus(value.ts(), value.cpu(), value.memory(), value.threads(), value.workspaceSize(), value.workspaceTotalSize());
		// Bounds the history: whenever this process's list exceeds historySize, its first entry is
		// deleted, one per add.
		if (processStatusList().size() > graph().configuration().historySize())
			processStatusList().get(0).delete$();
	}

	public List<File> logs() {
		File logs = logsDirectory();
		if (!logs.exists()) logs.mkdirs();
		// listFiles returns null on an I/O failure, and requireNonNull turns that into a
		// NullPointerException; Arrays.asList gives a fixed-size list, so callers cannot add to it
		// or remove from it.
		return Arrays.asList(Objects.requireNonNull(logs.listFiles(file -> file.getName().endsWith(".log"))));
	}

	public Server deployedServer() {
		// Returns the Server that owns this process's consul node.
		return consul.core$().ownerAs(Server.class);
	}

	private String statusStash() {
		// Replaces every colon in the identifier with an underscore; processStatusList filters on
		// this exact prefix followed by "#".
		return "status/" + graph().serverOf(this).name$() + "/" + identifier().replace(":", "_");
	}

	private File logsDirectory() {
		// Builds the path logs/<server name>/<identifier with its first colon replaced> under the
		// store directory, and creates the directories if they are absent.
		File file = new File(graph().store().directory(), "logs/" + graph().serverOf(this).name$() + "/" + identifier().replaceFirst(":", "_"));
		if (!file.exists()) file.mkdirs();
		return file;
	}

	public File currentLog() {
		// The file name is the current day's eight digits from dayOf plus ".log", so a new file is
		// used for each UTC day.
		return new File(logsDirectory(), dayOf(Instant.now().toString()) + ".log");
	}

	@Override
	public void delete$() {
		// Removes the .log files of the process's log directory before deleting the node; files
		// with any other suffix stay.
		logs().forEach(File::delete);
		super.delete$();
	}

	public boolean isRunningOutOfMemory(Instant instant) {
		return false;
	}

	public boolean isRunningOutOfCpu(Instant instant) {
		return false;
	}

	public boolean isStopped() {
		ProcessStatus processStatus = currentStatus();
		// True when the process was never started, has no current status, or its last reading is
		// more whole hours old than stoppedTimeThreshold. With a threshold of 2, a reading 2 hours
		// 59 minutes old counts as 2 and is not stopped, while one 3 hours old is.
		return !started()
				|| processStatus == null || (currentStatus() != null && currentStatus().ts().until(Instant.now(), ChronoUnit.HOURS) > graph().configuration().stoppedTimeThreshold());
	}

	public Deployment currentDeployment() {
		// Treats the last entry of deploymentList as the current deployment; an empty list gives
		// null.
		return deploymentList().isEmpty() ? null : deployment(deploymentList().size() - 1);
	}

	public boolean isCompromised() {
		return isRunningOutOfCpu(Instant.now()) || isRunningOutOfMemory(Instant.now()) || isStopped();
	}

	public boolean isCompromised(Instant instant) {
		// The instant reaches only the CPU and memory checks; isStopped always measures against
		// the current time.
		return isRunningOutOfCpu(instant) || isRunningOutOfMemory(instant) || isStopped();
	}

	public void processNewOperations(List<io.mitenix.cesar.datahub.events.Operations.Operation> newOperations) {
		// The predicate accepts every operation, so all existing ones are removed before the new
		// ones are created; an empty input leaves none.
		operations().clear().operation(o-> true);
		for (io.mitenix.cesar.datahub.events.Operations.Operation op : newOperations) {
			Operation operation = operations()
					.create()
					.operation(op.name(), op.parameters(), op.description());
			operation.returnType(op.returnType());
		}
	}

	private String dayOf(String instant) {
		// Drops the hyphens of the ISO-8601 date part and keeps the first eight characters, giving
		// year, month and day as eight digits.
		return instant.replace("-", "").substring(0, 8);
	}

	public static class Deployment extends AbstractProcess.AbstractDeployment {
		public Deployment(io.mitenix.tara.magritte.Node node) {
			super(node);
		}

		public static class Prerequisites extends AbstractProcess.AbstractDeployment.AbstractPrerequisites {
			public Prerequisites(io.mitenix.tara.magritte.Node node) {
				super(node);
			}

			public static class SyncDirectoryToServer extends AbstractProcess.AbstractDeployment.AbstractPrerequisites.AbstractSyncDirectoryToServer {
				public SyncDirectoryToServer(io.mitenix.tara.magritte.Node node) {
					super(node);
				}
			}
		}

		public static class Parameter extends AbstractProcess.AbstractDeployment.AbstractParameter {
			public Parameter(io.mitenix.tara.magritte.Node node) {
				super(node);
			}
		}
	}

	public static class Registry extends AbstractProcess.AbstractRegistry {
		public Registry(io.mitenix.tara.magritte.Node node) {
			super(node);
		}
	}

	public static class Operations extends AbstractProcess.AbstractOperations {
		public Operations(io.mitenix.tara.magritte.Node node) {
			super(node);
		}
	}
}

/*
 * Applies a process status event. It finds the process by project, id and server, records whether
 * the process is running, and appends the status. For a running process it also keeps one status
 * record per fifteen-minute period in a cloned graph and adds the figures to digests at eight time
 * scales. The process is saved before ProcessStatusChecker runs, and stopped processes still reach
 * the checker.
 */
package io.mitenix.cesar.box.datalake.mounters;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.ui.model.TimeScale;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.checkers.ProcessStatusChecker;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Process;
import io.mitenix.cesar.graph.SystemDigest;
import io.mitenix.cesar.datahub.events.consul.process.ProcessStatus;
import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.util.Arrays;

public class ProcessstatusMounter  {
	public CesarBox box;
	public Event message;

	public void execute() {
		ProcessStatus status = new ProcessStatus(message);
		Process process = findProcess(status);
		if (process == null) return;
		process.started(status.running());
		process.add(status);
		if (process.started()) {
			createEvent(process, status);
			createDigests(process, status);
		}
		process.save$();
		new ProcessStatusChecker(process, box).check();
	}

	private void createEvent(Process process, ProcessStatus status) {
		CesarGraph clone = (CesarGraph) process.graph().core$().clone().as(CesarGraph.class);
		io.mitenix.cesar.graph.ProcessStatus processStatus = getOrCreateStatus(process, status, clone);
		processStatus.save$();
		process.statusRef(processStatus.core$().id());
		process.status(processStatus);
	}

	private io.mitenix.cesar.graph.ProcessStatus getOrCreateStatus(Process process, ProcessStatus status, CesarGraph clone) {
		String stash = PathBuilder.temporalRecordPath(clone.default$(), io.mitenix.cesar.graph.ProcessStatus.class, TimeScale.FifteenMinutes, status.ts());
		// The node id is the period path plus "#" and the process name. A second status in the
		// same period therefore loads and updates the existing record instead of adding another.
		Node node = clone.core$().load(stash + "#" + process.name$(), false);
		if (node == null)
			return clone.create(stash, process.name$()).processStatus(process, status.cpu(), status.memory(), status.threads(), status.workspaceSize(), status.workspaceTotalSize(), status.ts());
		io.mitenix.cesar.graph.ProcessStatus core = node.as(io.mitenix.cesar.graph.ProcessStatus.class);
		return core.cpuUsage(status.cpu()).memoryUsage(status.memory()).threads(status.threads()).created(status.ts());
	}

	private void createDigests(Process process, ProcessStatus status) {
		// Each scale's bucket, keyed by the process core id, gains one count plus the status CPU,
		// memory and thread figures, so a single status feeds eight digests.
		for (TimeScale scale : Arrays.asList(TimeScale.FifteenMinutes, TimeScale.Hour, TimeScale.SixHours, TimeScale.Day, TimeScale.Week, TimeScale.Month, TimeScale.QuarterOfYear, TimeScale.Year))
			fill(digestOf(process, scale, status.ts()), status);
	}

	private void fill(Digest digest, ProcessStatus status) {
		new SystemDigest(digest).addCount().addUsedCPU(status.cpu()).addUsedMemory(status.memory()).addThreads(status.threads()).save();
	}

	private Digest digestOf(Process process, TimeScale scale, Instant ts) {
		return process.graph().processCube().getOrCreateBucket(process.graph().default$(), scale, ts).digest(new String[] {process.core$().id()});
	}

	private Process findProcess(ProcessStatus status) {
		return box.graph().processFrom(status.project(), status.id(), status.serverId());
	}
}

/*
 * Handles one system status sample by finding the system from project, id and server ID and
 * stopping if none matches. The started flag is always copied. Only a started system also gets its
 * fifteen-minute status record written and the sample added to digests at eight time scales.
 * Either way the system is saved, checked by SystemStatusChecker, and its item is refreshed in the
 * system catalog display of the Sumus box owning this box.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.Displays;
import io.mitenix.cesar.checkers.SystemStatusChecker;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.SystemDigest;
import io.mitenix.consul.schemas.SystemStatus;
import io.mitenix.konos.alexandria.Inl;
import io.mitenix.konos.alexandria.activity.model.Catalog;
import io.mitenix.konos.alexandria.activity.model.Item;
import io.mitenix.konos.alexandria.activity.model.TimeScale;
import io.mitenix.ness.inl.Message;
import io.mitenix.sumus.box.SumusBox;
import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.util.Arrays;

public class SystemStatusMessageHandler {
	public CesarBox box;
	public Message message;

	public void execute() {
		SystemStatus status = Inl.deserialize(message.toString()).next(SystemStatus.class);
		io.mitenix.cesar.graph.System system = findSystem(status);
		if (system == null) return;
		system.started(status.started());
		// A stopped system gets no status record or digest entries but is still saved and checked.
		if (system.started()) {
			createEvent(system, status);
			createDigests(system, status);
		}
		system.save$();
		new SystemStatusChecker(system, box).check();
		((SumusBox)box.owner()).refreshDisplaysOf((Catalog)Displays.displayFor(box, "systemCatalog").element(), false, new Item().id(system.core$().id()).name(system.name$()).object(system));
	}

	private void createEvent(io.mitenix.cesar.graph.System system, SystemStatus status) {
		// The status record is loaded or created in a clone of the graph and then attached to the
		// live system both by id and as an object.
		CesarGraph clone = (CesarGraph) system.graph().core$().clone().as(CesarGraph.class);
		io.mitenix.cesar.graph.SystemStatus systemStatus = getOrCreateStatus(system, status, clone);
		systemStatus.save$();
		system.statusRef(systemStatus.core$().id());
		system.status(systemStatus);
	}

	private io.mitenix.cesar.graph.SystemStatus getOrCreateStatus(io.mitenix.cesar.graph.System system, SystemStatus status, CesarGraph clone) {
		// The node id is the stash path plus "#" and the system name, so a system has one record
		// per fifteen-minute stash.
		String stash = PathBuilder.temporalRecordPath(clone.default$(), io.mitenix.cesar.graph.SystemStatus.class, TimeScale.FifteenMinutes, status.ts());
		Node node = clone.core$().load(stash + "#" + system.name$(), false);
		if (node == null) return clone.create(stash, system.name$()).systemStatus(system, status.cpu(), status.memory(), status.threads(), status.ts());
		io.mitenix.cesar.graph.SystemStatus core = node.as(io.mitenix.cesar.graph.SystemStatus.class);
		// An existing record is overwritten with the latest sample, not combined with it.
		return core.cpuUsage(status.cpu()).memoryUsage(status.memory()).threads(status.threads()).created(status.ts());
	}

	private void createDigests(io.mitenix.cesar.graph.System system, SystemStatus status) {
		// One sample lands in the matching bucket of each of the eight scales, from fifteen
		// minutes up to a year.
		for (TimeScale scale : Arrays.asList(TimeScale.FifteenMinutes, TimeScale.Hour, TimeScale.SixHours, TimeScale.Day, TimeScale.Week, TimeScale.Month, TimeScale.QuarterOfYear, TimeScale.Year))
			fill(digestOf(system, scale, status.ts()), status);
	}

	private void fill(Digest digest, SystemStatus status) {
		// Each call adds one to the count and adds this sample's cpu, memory and threads to the
		// digest before saving it.
		new SystemDigest(digest).addCount().addUsedCPU(status.cpu()).addUsedMemory(status.memory()).addThreads(status.threads()).save();
	}

	private Digest digestOf(io.mitenix.cesar.graph.System system, TimeScale scale, Instant ts) {
		// The bucket is created on first use, and within it the digest is keyed by the system's
		// core id.
		return system.graph().systemCube().getOrCreateBucket(system.graph().default$(), scale, ts).digest(new String[]{system.core$().id()});
	}

	private io.mitenix.cesar.graph.System findSystem(SystemStatus status) {
		return box.graph().systemFrom(status.project(), status.id(), status.serverID());
	}

}

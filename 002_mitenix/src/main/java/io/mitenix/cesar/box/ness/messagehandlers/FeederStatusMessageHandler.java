/*
 * Records a feeder's status from a ServerStatus message. The feeder whose name equals the status
 * id is stored in a field that the later steps read, so findFeeder must run first. The values are
 * upserted into one FeederStatus per feeder per fifteen-minute stash and linked as the feeder's
 * current status, and then the feeder status checker runs.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.checkers.FeederStatusChecker;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Feeder;
import io.mitenix.cesar.graph.FeederStatus;
import io.mitenix.consul.schemas.ServerStatus;
import io.mitenix.konos.alexandria.Inl;
import io.mitenix.konos.alexandria.activity.model.TimeScale;
import io.mitenix.ness.inl.Message;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.tara.magritte.Node;

public class FeederStatusMessageHandler {
	public CesarBox box;
	public Message message;
	private Feeder feeder;

	public void execute() {
		ServerStatus status = Inl.deserialize(message.toString()).next(ServerStatus.class);
		feeder = findFeeder(status.id());
		if (feeder == null) return;
		createEvent(status);
		new FeederStatusChecker(feeder, box).check();
	}

	private void createEvent(ServerStatus status) {
		CesarGraph graph = feeder.graph().core$().clone().as(CesarGraph.class);
		FeederStatus feederStatus = getOrCreateStatus(status, graph);
		feederStatus.save$();
		feeder.status(feederStatus);
		feeder.save$();
	}

	/**
	 * A node already loaded at stash + "#" + feeder name is updated in place, so repeated reports
	 * in one window share a record; otherwise a new record is created under that name.
	 */
	private FeederStatus getOrCreateStatus(ServerStatus status, CesarGraph graph) {
		String stash = PathBuilder.temporalRecordPath(graph.default$(), FeederStatus.class, TimeScale.FifteenMinutes, status.ts());
		String name = feeder.name$();
		Node node = graph.core$().load(stash + "#" + name, false);
		if (node == null)
			return graph.create(stash, name).feederStatus(status.cpu(), status.memory(), status.hdd(), status.inboundConnections(), status.outboundConnections(), feeder, status.temperature(), status.ts());
		else {
			return node.as(FeederStatus.class)
					.temperature(status.temperature())
					.cpuUsage(status.cpu())
					.memoryUsage(status.memory())
					.diskUsage(status.hdd())
					.inboundConnections(status.inboundConnections())
					.outboundConnections(status.outboundConnections())
					.created(status.ts()).a$(FeederStatus.class);
		}
	}

	private Feeder findFeeder(String name) {
		// The first feeder with a matching name wins; no match gives null, and execute then drops
		// the message.
		return box.graph().feederList(unit -> unit.name$().equals(name)).findFirst().orElse(null);
	}
}

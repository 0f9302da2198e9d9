/*
 * Turns an incoming server status event into stored data. The message is parsed into a status, the
 * matching server is found by the status id, and the status is attached to it. A status node keyed
 * by quarter-hour window and server name is then written or updated, the readings are added to
 * digests at eight time scales, and the status checker runs last. The box and message fields must
 * be set before execute is called.
 */
package io.mitenix.cesar.box.datalake.mounters;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.ui.model.TimeScale;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.checkers.ServerStatusChecker;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.ServerDigest;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;
import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.util.Arrays;

public class ServerstatusMounter extends ServerMounter {

	public CesarBox box;
	public Event message;
	private Server server;

	public void execute() {
		ServerStatus status = new ServerStatus(message);
		server = findServer(box, status.id());
		// An unknown server id ends the call here, so no status node, digest or check is produced.
		if (server == null) return;
		server.add(status);
		createEvent(status);
		createDigests(status);
		new ServerStatusChecker(server, box).check();
	}

	private void createEvent(ServerStatus status) {
		// The status node is created through a graph taken from the server's own graph core and
		// viewed as a CesarGraph.
		CesarGraph clone = (CesarGraph) server.graph().core$().clone().as(CesarGraph.class);
		io.mitenix.cesar.graph.ServerStatus serverStatus = getOrCreateStatus(status, clone);
		serverStatus.save$();
		// The server is pointed at the saved status node and saved too, so its latest status is
		// reachable from it.
		server.status(serverStatus);
		server.save$();
	}

	private io.mitenix.cesar.graph.ServerStatus getOrCreateStatus(ServerStatus status, CesarGraph clone) {
		// The path is built at fifteen-minute granularity from the status timestamp, so every
		// status of one server within the same quarter-hour resolves to the same node id
		// "stash#name".
		String stash =
				PathBuilder.temporalRecordPath(clone.default$(), io.mitenix.cesar.graph.ServerStatus.class, TimeScale.FifteenMinutes, status.ts());
		String name = server.name$();
		Node node = clone.core$().load(stash + "#" + name, false);
		// With no node yet in that window, one is created with all readings; otherwise the
		// existing node's fields are overwritten, so the last status in a window wins.
		if (node == null)
			return clone.create(stash, name).serverStatus(server, status.cpu(), status.memory(), status.hdd(), status.inboundConnections(), status.outboundConnections(), status.kernelTemperature(), status.temperature(), status.ts());
		return ((io.mitenix.cesar.graph.ServerStatus) node.as(io.mitenix.cesar.graph.ServerStatus.class))
				.cpuUsage(status.cpu())
				.memoryUsage(status.memory())
				.diskUsage(status.hdd())
				.inboundConnections(status.inboundConnections())
				.outboundConnections(status.outboundConnections())
				.kernelTemperature(status.kernelTemperature())
				.externalTemperature(status.temperature())
				.created(status.ts());
	}

	private void createDigests(ServerStatus status) {
		// Each of the eight scales has its own bucket for the same timestamp, so one status adds
		// to eight digests.
		for (TimeScale scale : Arrays.asList(TimeScale.FifteenMinutes, TimeScale.Hour, TimeScale.SixHours, TimeScale.Day, TimeScale.Week, TimeScale.Month, TimeScale.QuarterOfYear, TimeScale.Year)) fill(digestOf(server, scale, status.ts()), status);
	}

	private void fill(Digest digest, ServerStatus status) {
		// Adds one to the count and adds the cpu, memory, disk and connection readings; the
		// temperatures are not added here.
		new ServerDigest(digest).addCount().addUsedCPU(status.cpu()).addUsedMemory(status.memory()).addUsedDisk(status.hdd()).addInboundConnections(status.inboundConnections()).addOutboundConnections(status.outboundConnections()).save();
	}

	private Digest digestOf(Server server, TimeScale scale, Instant ts) {
		// The bucket is fetched or created in the server cube for the scale and timestamp, and the
		// digest inside it is keyed by the server's core id.
		return server.graph().serverCube().getOrCreateBucket(server.graph().default$(), scale, ts).digest(server.core$().id());
	}
}

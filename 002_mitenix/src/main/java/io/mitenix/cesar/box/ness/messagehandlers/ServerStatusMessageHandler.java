/*
 * Stores a server status report and aggregates it. The server whose name equals the status id is
 * kept in a field read by every later step, so the lookup must come first. The report is upserted
 * into one graph ServerStatus per server per fifteen-minute stash and linked as the current
 * status. Its values are then added to the server's digests at eight time scales, and the server
 * status checker runs last.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.checkers.ServerStatusChecker;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.ServerDigest;
import io.mitenix.consul.schemas.ServerStatus;
import io.mitenix.konos.alexandria.Inl;
import io.mitenix.konos.alexandria.activity.model.TimeScale;
import io.mitenix.ness.inl.Message;
import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;
import io.mitenix.tara.magritte.Node;

import java.time.Instant;
import java.util.Arrays;

public class ServerStatusMessageHandler {
	public CesarBox box;
	public Message message;
	/**
	 * Set by execute for the message being handled and shared by all the steps of that call.
	 */
	private Server server;

	public void execute() {
		ServerStatus status = Inl.deserialize(message.toString()).next(ServerStatus.class);
		server = findServer(status.id());
		if(server == null) return;
		createEvent(status);
		createDigests(status);
		new ServerStatusChecker(server, box).check();
	}

	private void createEvent(ServerStatus status) {
		CesarGraph graph = server.graph().core$().clone().as(CesarGraph.class);
		// Two ServerStatus types meet here: the incoming schema is imported, while the stored
		// graph record is written with its full name.
		io.mitenix.cesar.graph.ServerStatus serverStatus = getOrCreateStatus(status, graph);
		serverStatus.save$();
		server.status(serverStatus);
		server.save$();
	}

	private io.mitenix.cesar.graph.ServerStatus getOrCreateStatus(ServerStatus status, CesarGraph graph) {
		String stash = PathBuilder.temporalRecordPath(graph.default$(), io.mitenix.cesar.graph.ServerStatus.class, TimeScale.FifteenMinutes, status.ts());
		String name = server.name$();
		Node node = graph.core$().load(stash + "#" + name, false);
		if (node == null)
			return graph.create(stash, name).serverStatus(server, status.cpu(),status.memory(),status.hdd(),status.inboundConnections(),status.outboundConnections(),status.ts());
		else {
			return node.as(io.mitenix.cesar.graph.ServerStatus.class)
					.cpuUsage(status.cpu())
					.memoryUsage(status.memory())
					.diskUsage(status.hdd())
					.inboundConnections(status.inboundConnections())
					.outboundConnections(status.outboundConnections())
					.created(status.ts());
		}
	}

	private void createDigests(ServerStatus status) {
		// Each of the eight scales gets one count and the report's values, in the bucket that
		// contains its ts.
		for (TimeScale scale : Arrays.asList(TimeScale.FifteenMinutes, TimeScale.Hour, TimeScale.SixHours, TimeScale.Day, TimeScale.Week, TimeScale.Month, TimeScale.QuarterOfYear, TimeScale.Year))
			fill(digestOf(server, scale, status.ts()), status);
	}

	private void fill(Digest digest, ServerStatus status) {
		new ServerDigest(digest)
				.addCount()
				.addUsedCPU(status.cpu())
				.addUsedMemory(status.memory())
				.addUsedDisk(status.hdd())
				.addInboundConnections(status.inboundConnections())
				.addOutboundConnections(status.outboundConnections())
				.save();
	}

	private Digest digestOf(Server server, TimeScale scale, Instant ts) {
		// Buckets are found or created per graph default, scale and ts, and the digest inside is
		// keyed by the server's core id.
		return server.graph().serverCube().getOrCreateBucket(server.graph().default$(), scale, ts).digest(server.core$().id());
	}

	private Server findServer(String name) {
		return box.graph().serverList(unit -> unit.name$().equals(name)).findFirst().orElse(null);
	}

}

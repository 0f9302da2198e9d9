/*
 * Handles a server status report. It looks up an already registered server by name and stores cpu,
 * hdd, memory and connection counts in device-cube digests at six time scales. It then runs the
 * server status checker. Unknown servers are ignored, not registered as devices are. The
 * fifteen-minute digest becomes the server's current status before the check runs.
 */
package io.mitenix.cesar.box.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.checkers.ServerStatusChecker;
import io.mitenix.cesar.graph.Server;
import io.mitenix.cesar.graph.ServerDigest;
import io.mitenix.consul.schemas.ServerStatus;
import io.mitenix.ness.inl.Message;
import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.graph.rules.TimeScale;

import java.time.Instant;

public class ServerStatusMessageHandler {
    public CesarBox box;
    public Message message;

    public void execute() {
        ServerStatus status = message.as(ServerStatus.class);
        Server device = findServer(status.id());
        // Reports for servers that are not in the infrastructure are discarded.
        if ( device == null ) return;
        mount(device, status);
        new ServerStatusChecker(device, box).check();
    }

    private void mount(Server server, ServerStatus status) {
        // Set before the checker runs in execute, so the check reads this report's fifteen-minute
        // values.
        server.status(new ServerDigest(createDigest(server, TimeScale.FifteenMinutes, status)));
        createDigest(server, TimeScale.Hour, status);
        createDigest(server, TimeScale.SixHours, status);
        createDigest(server, TimeScale.Day, status);
        createDigest(server, TimeScale.Month, status);
        createDigest(server, TimeScale.Year, status);
    }

    private Digest createDigest(Server server, TimeScale scale, ServerStatus status) {
        // Uses the report's ts instant, so buckets follow the reported time rather than the time
        // of arrival.
        Digest digest = newDigest(scale, server, status.ts());
        digest.set("cpu", (float)status.cpu());
        digest.set("hdd", (float)status.hdd());
        digest.set("memory", (float)status.memory());
        // Connection counts are stored without the float cast applied to the usage figures.
        digest.set("inboundConnections", status.inboundConnections());
        digest.set("outboundConnections", status.outboundConnections());
        digest.save();
        return digest;
    }

    private Digest newDigest(TimeScale scale, Server device, Instant instant) {
        // Server digests share the device cube; the server's name$() keys the digest inside the
        // bucket.
        return box.graph().deviceCube().getOrCreateBucket(box.graph().default$(), scale, instant).digest(device.name$());
    }

    private Server findServer(String name) {
        return box.graph().infrastructure()
                .unitList(u -> u instanceof Server).stream()
                .filter(unit -> unit.name$().equals(name))
                .findFirst().map(Server.class::cast)
                .orElse(null);
    }

}

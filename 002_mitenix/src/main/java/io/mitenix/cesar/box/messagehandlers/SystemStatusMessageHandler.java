/*
 * Handles a system status report. It finds the system whose alias equals the reported id, saves
 * cpu, memory and thread count in digests at six time scales, then runs the system status checker.
 * Systems that are not found are skipped.
 */
package io.mitenix.cesar.box.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.checkers.SystemStatusChecker;
import io.mitenix.cesar.graph.System;
import io.mitenix.cesar.graph.SystemDigest;
import io.mitenix.consul.schemas.SystemStatus;
import io.mitenix.ness.inl.Message;
import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.graph.rules.TimeScale;

import java.time.Instant;

public class SystemStatusMessageHandler {
    public CesarBox box;
    public Message message;

    public void execute() {
        SystemStatus status = message.as(SystemStatus.class);
        System system = findSystem(status.id());
        if ( system == null ) return;
        mount(system, status);
        new SystemStatusChecker(system, box).check();
    }

    private void mount(System system, SystemStatus status) {
        // The current digest is set on the system's status object, not on the system itself, and
        // only the fifteen-minute scale is used for it.
        system.status().status(new SystemDigest(createDigest(system, TimeScale.FifteenMinutes, status)));
        createDigest(system, TimeScale.Hour, status);
        createDigest(system, TimeScale.SixHours, status);
        createDigest(system, TimeScale.Day, status);
        createDigest(system, TimeScale.Month, status);
        createDigest(system, TimeScale.Year, status);
    }

    private Digest createDigest(System system, TimeScale scale, SystemStatus status) {
        // Bucket time is the report's ts, not the time of arrival.
        Digest digest = newDigest(scale, system, status.ts());
        digest.set("cpu", (float)status.cpu());
        digest.set("memory", (float)status.memory());
        digest.set("threads", status.threads());
        digest.save();
        return digest;
    }

    private Digest newDigest(TimeScale scale, System system, Instant instant) {
        // Digests go into the same device cube used for devices and servers and are keyed by the
        // system's name$(), while the lookup uses alias.
        return box.graph().deviceCube().getOrCreateBucket(box.graph().default$(), scale, instant).digest(system.name$());
    }

    private System findSystem(String id) {
        // If several systems share an alias, the first match wins.
        return box.graph().systemList().stream().filter(s->s.alias().equals(id)).findFirst().orElse(null);
    }
}

/*
 * Handles a device status message. It finds or registers the device, writes the reading into
 * device-cube digests at six time scales and then runs the device status checker. The
 * fifteen-minute digest is also wrapped as the device's current status before the check, so the
 * checker sees the new values. Each digest is fetched or created in the bucket for its scale and
 * the status's creation time, then filled and saved.
 */
package io.mitenix.cesar.box.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.schemas.Status;
import io.mitenix.cesar.checkers.DeviceStatusChecker;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceDigest;
import io.mitenix.ness.inl.Message;
import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.graph.rules.TimeScale;

import java.time.Instant;

public class DeviceStatusMessageHandler extends DeviceFeedHandler {
    public CesarBox box;
    public Message message;

    public void execute() {
        Status status = message.as(Status.class);
        Device device = findDevice(box, status.deviceId());
        if ( device == null ) return;
        mount(device, status);
        new DeviceStatusChecker(device, box).check();
    }

    private void mount(Device device, Status newStat) {
        // Only the fifteen-minute digest becomes the live status; the coarser scales are written
        // for history and their return values are dropped.
        device.status(new DeviceDigest(createDigest(device, TimeScale.FifteenMinutes, newStat)));
        createDigest(device, TimeScale.Hour, newStat);
        createDigest(device, TimeScale.SixHours, newStat);
        createDigest(device, TimeScale.Day, newStat);
        createDigest(device, TimeScale.Month, newStat);
        createDigest(device, TimeScale.Year, newStat);
    }

    private Digest createDigest(Device device, TimeScale scale, Status status) {
        Digest digest = newDigest(scale, device, status.created());
        digest.set("temperature", (float)status.temperature());
        digest.set("cpuUsage", (float)status.cpuUsage());
        digest.set("battery", (float)status.battery());
        // Booleans are stored as 1 for true and 0 for false.
        digest.set("isScreenOn", status.isScreenOn() ? 1 : 0);
        digest.set("isPlugged", status.isPlugged() ? 1 : 0);
        // Dots are stripped before parsing, so version "2.3.1" is stored as 231; a part that is
        // not a number makes parseInt throw NumberFormatException.
        digest.set("consulVersion", Integer.parseInt(status.consulVersion().replace(".", "")));
        digest.save();
        return digest;
    }

    private Digest newDigest(TimeScale scale, Device device, Instant instant) {
        // The graph's default$() element, the scale and the instant select the bucket, and the
        // device's name$() selects the digest inside it.
        return box.graph().deviceCube().getOrCreateBucket(box.graph().default$(), scale, instant).digest(device.name$());
    }

}

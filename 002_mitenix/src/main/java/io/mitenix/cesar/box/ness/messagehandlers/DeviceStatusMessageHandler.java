/*
 * Stores a device status report, aggregates it and refreshes views of the device. Normalization
 * makes sure a ts exists, then the Status is matched to a device by name. Its values are upserted
 * into one DeviceStatus per device per fifteen-minute stash and linked as the device's current
 * status. The same values are then added to the device's digests at eight time scales, the status
 * checker runs, and the device catalog display is refreshed with an item for this device.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.Displays;
import io.mitenix.cesar.box.schemas.Status;
import io.mitenix.cesar.checkers.DeviceStatusChecker;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceDigest;
import io.mitenix.cesar.graph.DeviceStatus;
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

public class DeviceStatusMessageHandler extends DeviceFeedHandler {
	public CesarBox box;
	public Message message;

	public void execute() {
		message = upgradeMessage(message);
		Status status = Inl.deserialize(upgradeMessage(message).toString()).next(Status.class);
		Device device = findDevice(box, status.deviceId());
		if (device == null) return;
		createEvent(device, status);
		createDigests(device, status);
		new DeviceStatusChecker(device, box).check();
		// The refresh goes through the box owner cast to SumusBox, with an item built from the
		// device's core id, its name and the device itself.
		device.update(d -> ((SumusBox) box.owner()).refreshDisplaysOf((Catalog) Displays.displayFor(box, "deviceCatalog").element(), false, new Item().id(d.core$().id()).name(d.name$()).object(d)));
	}

	private void createEvent(Device device, Status status) {
		CesarGraph graph = device.graph().core$().clone().as(CesarGraph.class);
		DeviceStatus deviceStatus = getOrCreateStatus(device, status, graph);
		deviceStatus.save$();
		device.status(deviceStatus);
		device.save$();
	}

	/**
	 * The id is stash + "#" + device name, so a second report inside the same fifteen-minute
	 * window overwrites the first instead of adding a record, and created is reset to the newer
	 * ts.
	 */
	private DeviceStatus getOrCreateStatus(Device device, Status status, CesarGraph graph) {
		String stash = PathBuilder.temporalRecordPath(graph.default$(), DeviceStatus.class, TimeScale.FifteenMinutes, status.ts());
		String name = device.name$();
		Node node = graph.core$().load(stash + "#" + name, false);
		if (node == null)
			return graph.create(stash, name).deviceStatus(device, status.temperature(), status.battery(), status.cpuUsage(), status.isPlugged(), status.isScreenOn(), status.consulVersion(), status.ts());
		else
			return node.as(DeviceStatus.class).temperature(status.temperature()).battery(status.battery()).cpuUsage(status.cpuUsage())
					.isPlugged(status.isPlugged()).isScreenOn(status.isScreenOn()).consulVersion(status.consulVersion()).created(status.ts());
	}

	private void createDigests(Device device, Status status) {
		// One report adds one count and its values to a digest at each of the eight scales, for
		// example to the fifteen-minute, hour and year buckets that contain its ts.
		for (TimeScale scale : Arrays.asList(TimeScale.FifteenMinutes, TimeScale.Hour, TimeScale.SixHours, TimeScale.Day, TimeScale.Week, TimeScale.Month, TimeScale.QuarterOfYear, TimeScale.Year))
			fill(digestOf(device, scale, status.ts()), status);
	}

	private void fill(Digest digest, Status status) {
		new DeviceDigest(digest)
				.addCount()
				.addBattery(status.battery())
				.addCpuUsage(status.cpuUsage())
				.addIsPlugged(status.isPlugged())
				.addIsScreenOn(status.isScreenOn())
				.addTemperature(status.temperature())
				.save();
	}

	private Digest digestOf(Device device, TimeScale scale, Instant ts) {
		// The bucket is chosen by graph default, scale and ts, and the digest within it by the
		// device's core id, so each device keeps its own totals.
		return device.graph().deviceCube().getOrCreateBucket(device.graph().default$(), scale, ts).digest(device.core$().id());
	}

	private Message upgradeMessage(Message message) {
		if (message.attributes().contains("created")) removeCreatedAttribute(message);
		// Without a ts the current time is used, which places the report in the window in which it
		// arrived.
		if (message.get("ts") == null) message.set("ts", Instant.now().toString());
		return message;
	}

	private static void removeCreatedAttribute(Message message) {
		Instant created = message.read("created").as(Instant.class);
		message.set("ts", created.toString());
		message.remove("created");
	}
}

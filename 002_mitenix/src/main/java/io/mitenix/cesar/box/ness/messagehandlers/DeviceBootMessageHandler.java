/*
 * Turns a device boot message into a stored boot record. The message is first normalized so a
 * legacy created attribute becomes ts, then deserialized into a Boot whose device id is matched
 * against device names in the box graph. For a known device, a DeviceBoot record is written under
 * a fifteen-minute temporal path and the device's last boot time is set; a boot from an unknown
 * device leaves nothing behind.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.schemas.Boot;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceBoot;
import io.mitenix.konos.alexandria.Inl;
import io.mitenix.konos.alexandria.activity.model.TimeScale;
import io.mitenix.ness.inl.Message;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;

import java.time.Instant;

public class DeviceBootMessageHandler extends DeviceFeedHandler {
	public CesarBox box;
	public Message message;

	public void execute() {
		// upgradeMessage changes the message in place, so the normalized text is what gets
		// deserialized.
		Boot boot = Inl.deserialize(upgradeMessage(message).toString()).next(Boot.class);
		Device device = findDevice(box, boot.deviceId());
		if(device != null) createEvent(device, boot);
	}

	private void createEvent(Device device, Boot boot) {
		// The record is created through a clone of the device's graph. The boot record is saved
		// first, then the device with the boot's time as its last boot.
		CesarGraph graph = device.graph().core$().clone().as(CesarGraph.class);
		DeviceBoot deviceBoot = graph.create(PathBuilder.temporalRecordPath(graph.default$(), DeviceBoot.class, TimeScale.FifteenMinutes, boot.ts()))
				.deviceBoot(device, boot.consulVersion(), boot.ts());
		deviceBoot.save$();
		device.lastBoot(boot.ts());
		device.save$();
	}

	private Message upgradeMessage(Message message) {
		if(message.attributes().contains("created")) removeCreatedAttribute(message);
		return message;
	}

	private static void removeCreatedAttribute(Message message) {
		Instant created = message.read("created").as(Instant.class);
		message.set("ts", created.toString());
		message.remove("created");
	}
}

/*
 * Records a device crash report. After the legacy created attribute is moved to ts, the message is
 * deserialized into a Crash, the device is looked up by name, and a DeviceCrash holding the app,
 * its version, the stack and the consul version is written under a fifteen-minute temporal path.
 */
package io.mitenix.cesar.box.ness.messagehandlers;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.schemas.Crash;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceCrash;
import io.mitenix.konos.alexandria.Inl;
import io.mitenix.konos.alexandria.activity.model.TimeScale;
import io.mitenix.ness.inl.Message;
import io.mitenix.sumus.datawarehouse.store.PathBuilder;

import java.time.Instant;

public class DeviceCrashMessageHandler extends DeviceFeedHandler {
	public CesarBox box;
	public Message message;

	public void execute() {
		Crash crash = Inl.deserialize(upgradeMessage(message).toString()).next(Crash.class);
		Device device = findDevice(box, crash.deviceId());
		// A crash for a device that is not in the graph is dropped without a record.
		if (device == null) return;
		createEvent(device, crash);
	}

	private void createEvent(Device device, Crash crash) {
		CesarGraph graph = device.graph().core$().clone().as(CesarGraph.class);
		DeviceCrash deviceCrash = graph.create(PathBuilder.temporalRecordPath(graph.default$(), DeviceCrash.class, TimeScale.FifteenMinutes, crash.ts()))
				.deviceCrash(device, crash.app(), crash.appVersion(), crash.stack(), crash.consulVersion(), crash.ts());
		deviceCrash.save$();
		device.save$();
	}

	private Message upgradeMessage(Message message) {
		if (message.attributes().contains("created")) removeCreatedAttribute(message);
		return message;
	}

	private static void removeCreatedAttribute(Message message) {
		// When both created and ts are present, created wins: ts is overwritten with its ISO-8601
		// text.
		Instant created = message.read("created").as(Instant.class);
		message.set("ts", created.toString());
		message.remove("created");
	}
}

/*
 * Checks the Ness ingestion path. Events fed to NessTanks' server status, device status and device
 * boot tanks must reach the graph of a started box. FeederStatusMessageHandler, set up by hand,
 * must update a feeder's own status even after that feeder also received server statuses through
 * the mounters. Both tests build a box on a temporary home; only the first starts it and connects
 * to an in-VM broker.
 */
package io.mitenix.cesar.box.ness;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.MessageManager;
import io.mitenix.cesar.box.ness.messagehandlers.FeederStatusMessageHandler;
import io.mitenix.cesar.box.mounters.MounterFactory;
import io.mitenix.cesar.datahub.events.consul.server.ServerBoot;
import io.mitenix.cesar.datahub.events.consul.server.ServerStatus;
import io.mitenix.cesar.graph.CesarStore;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Server;
import io.mitenix.ness.inl.Message;
import io.mitenix.tara.magritte.Graph;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.time.Instant;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;

public class NessTanksTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	@Test
	public void theStatusesAndBootsFedToTheTanksReachTheGraph() throws Exception {
		// Unlike the other tests, this broker URL omits async=false.
		CesarBox box = new CesarBox(new String[]{"home=" + home.getRoot(), "datahub_url=vm://ness?broker.persistent=false&broker.useJmx=false", "datahub_clientId=box"});
		box.put(new Graph(new CesarStore(home.getRoot())).loadStashes("Cesar"));
		// s1 must exist before its status is fed, so its boot is mounted directly.
		new MounterFactory(box).handle(new ServerBoot().id("s1").cores(2).diskSize(100L).memorySize(100L).ts(Instant.now()));
		Device device = box.graph().create("infrastructure/devices/d1", "d1").device("d1");
		box.start();
		// One second in the past, so the exact-equality checks below show the created time is kept
		// rather than replaced by now.
		Instant ts = Instant.now().minusSeconds(1);
		// The server status is parsed from the event's text form, while the device messages are
		// built field by field with deviceId and created.
		NessTanks.serverStatus().feed(Message.load(new ServerStatus().id("s1").cpu(42.0).ts(ts).toString()));
		NessTanks.deviceStatus().feed(new Message("Status").set("deviceId", "d1").set("battery", 80.0).set("created", ts.toString()));
		NessTanks.deviceBoot().feed(new Message("Boot").set("deviceId", "d1").set("created", ts.toString()));
		Server server = box.graph().server("s1");
		// Feeding happens off the test thread, so the three links are polled before stopping the
		// box.
		await(() -> server.status() != null && device.status() != null && device.lastBoot() != null);
		box.stop();
		assertEquals(42.0, server.status().cpuUsage(), 0);
		assertEquals(80.0, device.status().battery(), 0);
		// The device status and the boot keep the created time sent in the messages.
		assertEquals(ts, device.status().created());
		assertEquals(ts, device.lastBoot());
	}

	@Test
	public void aFeederWhoseConsulSendsServerStatusesKeepsItsFeederStatus() {
		CesarBox box = new CesarBox(new String[]{"home=" + home.getRoot()});
		box.put(new Graph(new CesarStore(home.getRoot())).loadStashes("Cesar"));
		// f1 is added as a feeder through the committer with an address and a URL.
		box.committer().commit(MessageManager.infrastructureOperationMessage("add", "ops", "feeder", "f1", "127.0.0.1", "http://127.0.0.1"));
		Instant ts = Instant.now();
		// A ServerStatus for f1 sent through the mounters, the case of a consul reporting for the
		// feeder.
		new MounterFactory(box).handle(new ServerStatus().id("f1").cpu(1.0).memory(1.0).hdd(1.0).temperature(0.0).kernelTemperature(0.0).inboundConnections(0).outboundConnections(0).ts(ts));
		FeederStatusMessageHandler handler = new FeederStatusMessageHandler();
		// The handler's box and message fields are set by hand before execute is called.
		handler.box = box;
		handler.message = Message.load(new ServerStatus().id("f1").cpu(12.5).memory(40.0).hdd(10.0).ts(ts).toString());
		handler.execute();
		// The feeder's status shows the handler's 12.5 rather than the mounted 1.0.
		assertEquals(12.5, box.graph().feeder("f1").status().cpuUsage(), 0);
	}

	/**
	 * Polls up to 100 times at 100 ms, about ten seconds. It returns silently on timeout, leaving
	 * the asserts to fail.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
	}
}

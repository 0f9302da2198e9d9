package io.mitenix.cesar.box.ness;

import io.mitenix.cesar.box.CesarBox;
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
		CesarBox box = new CesarBox(new String[]{"home=" + home.getRoot(), "datahub_url=vm://ness?broker.persistent=false&broker.useJmx=false", "datahub_clientId=box"});
		box.put(new Graph(new CesarStore(home.getRoot())).loadStashes("Cesar"));
		new MounterFactory(box).handle(new ServerBoot().id("s1").cores(2).diskSize(100L).memorySize(100L).ts(Instant.now()));
		Device device = box.graph().create("infrastructure/devices/d1", "d1").device("d1");
		box.start();
		Instant ts = Instant.now().minusSeconds(1);
		NessTanks.serverStatus().feed(Message.load(new ServerStatus().id("s1").cpu(42.0).ts(ts).toString()));
		NessTanks.deviceStatus().feed(new Message("Status").set("deviceId", "d1").set("battery", 80.0).set("created", ts.toString()));
		NessTanks.deviceBoot().feed(new Message("Boot").set("deviceId", "d1").set("created", ts.toString()));
		Server server = box.graph().server("s1");
		await(() -> server.status() != null && device.status() != null && device.lastBoot() != null);
		box.stop();
		assertEquals(42.0, server.status().cpuUsage(), 0);
		assertEquals(80.0, device.status().battery(), 0);
		assertEquals(ts, device.status().created());
		assertEquals(ts, device.lastBoot());
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
	}
}

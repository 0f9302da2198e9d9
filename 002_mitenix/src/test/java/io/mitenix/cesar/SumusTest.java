/*
 * Tests the Sumus functions that tag devices and systems by their last status and that average
 * device readings. Each test gets a fresh graph in a temporary folder with three devices and one
 * project holding two systems. d1 has a low-battery, unplugged, screen-off status, d2 has a high,
 * plugged, screen-on status, and d3 has no status at all.
 */
package io.mitenix.cesar;

import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.CesarStore;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.DeviceDigest;
import io.mitenix.cesar.graph.DeviceStatus;
import io.mitenix.cesar.graph.Project;
import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.rules.TimeScale;
import io.mitenix.tara.magritte.Graph;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.time.Instant;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

public class SumusTest {
	@Rule
	public TemporaryFolder home = new TemporaryFolder();
	private CesarGraph graph;
	private Device low;
	private Device fine;
	private Device silent;

	@Before
	public void graph() {
		graph = new Graph(new CesarStore(home.getRoot())).loadStashes("Cesar").as(CesarGraph.class);
		low = device("d1", 10, false, false);
		fine = device("d2", 80, true, true);
		// d3 gets no status, so it is the case that comes out Disconnected and Compromised.
		silent = graph.create("infrastructure/devices/d3", "d3").device("D3");
		Project project = graph.create("projects/p", "p").project("P");
		project.create("web").system("Web", "http://127.0.0.1");
		project.create("api").system("Api", "http://127.0.0.1");
	}

	@Test
	public void categorizationsTagEachElementByItsLastStatus() {
		Categorization self = graph.statusCategorization();
		assertEquals(asList("Low", "High"), asList(Sumus.batteryCategorization(self, low), Sumus.batteryCategorization(self, fine)));
		assertEquals(asList("Connected", "Disconnected"), asList(Sumus.connectionCategorization(self, fine), Sumus.connectionCategorization(self, silent)));
		assertEquals(asList("Off", "On"), asList(Sumus.pluggedCategorization(self, low), Sumus.pluggedCategorization(self, fine)));
		assertEquals(asList("Off", "On"), asList(Sumus.screenCategorization(self, low), Sumus.screenCategorization(self, fine)));
		// Both the low-battery device and the device with no status are Compromised; only d2 is
		// OK.
		assertEquals(asList("Compromised", "OK", "Compromised"), asList(Sumus.statusCategorization(self, low), Sumus.statusCategorization(self, fine), Sumus.statusCategorization(self, silent)));
		// Labels come back in creation order.
		assertEquals(asList("D1", "D2", "D3"), Sumus.allDevices(self));
		assertEquals(asList("Web", "Api"), Sumus.allSystems(self));
	}

	@Test
	public void theCategorizationsAndTheOlapOfTheModelAreBoundToTheirNatives() {
		assertEquals(asList("Compromised", "OK"), graph.statusCategorization().tags());
		assertEquals("Compromised", graph.statusCategorization().attribute(low));
		assertEquals("OK", graph.statusCategorization().attribute(fine));
		assertEquals("Device", graph.unitCategorization().attribute(fine));
		assertEquals(singletonList(graph.default$()), graph.cesarOlap().nameSpaces("user"));
	}

	@Test
	public void ticketsAreMeansOfTheReadingsTheDigestsCount() {
		Digest d1 = digest("d1");
		// Three readings in all: d1 gives (20, 30, on), and d2 gives (60, 40, off) and (70, 50,
		// on).
		new DeviceDigest(d1).addCount().addBattery(20).addTemperature(30).addIsScreenOn(true).save();
		Digest d2 = digest("d2");
		new DeviceDigest(d2).addCount().addBattery(60).addTemperature(40).addIsScreenOn(false)
				.addCount().addBattery(70).addTemperature(50).addIsScreenOn(true).save();
		// Battery mean is (20 + 60 + 70) / 3 = 50, and temperature mean is (30 + 40 + 50) / 3 =
		// 40.
		assertEquals(50, Sumus.batteryDigest(null, asList(d1, d2)), 0.001);
		assertEquals(40, Sumus.temperatureDigest(null, asList(d1, d2)), 0.001);
		// Two of the three readings have the screen on, so the screen figure is 2 / 3 as a
		// percentage, about 66.67.
		assertEquals(200.0 / 3, Sumus.screenDigest(null, asList(d1, d2)), 0.001);
		// With no digests the mean is 0.
		assertEquals(0, Sumus.batteryDigest(null, emptyList()), 0);
	}

	private Device device(String name, double battery, boolean plugged, boolean screenOn) {
		Device device = graph.create("infrastructure/devices/" + name, name).device(name.toUpperCase());
		// Each status node is created under status/<name> with the given battery, plugged and
		// screen values and the current instant.
		DeviceStatus status = graph.create("status/" + name, "now").deviceStatus(device, 30, battery, 10, plugged, screenOn, "1", Instant.now());
		status.save$();
		device.status(status).save$();
		return device;
	}

	private Digest digest(String device) {
		// The digest is the one keyed by device name, in the current hour's bucket of the device
		// cube in the default namespace.
		return graph.deviceCube().getOrCreateBucket(graph.default$(), TimeScale.Hour, Instant.now()).digest(device);
	}
}

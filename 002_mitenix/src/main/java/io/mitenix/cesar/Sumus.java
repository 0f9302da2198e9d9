/*
 * Gives the analytics' categorizations their tag lists and the tag of one element, and turns lists
 * of device digests into averaged figures. Tag lists are read from the CesarGraph view of the
 * categorization's graph. The digest figures all go through one averaging step weighted by the
 * digests' counts.
 */
package io.mitenix.cesar;

import io.mitenix.cesar.graph.Asset;
import io.mitenix.cesar.graph.CesarGraph;
import io.mitenix.cesar.graph.Device;
import io.mitenix.cesar.graph.Identifiable;
import io.mitenix.cesar.graph.System;
import io.mitenix.sumus.datawarehouse.store.Digest;
import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.MeasureIndicator;
import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The analytics' functions of the graph: the tags of the categorizations and the tag of an element,
 * and the figures of the tickets over the digests of devices (DeviceDigest).
 */
public class Sumus {

	/**
	 * One label per device, in the graph's list order.
	 */
	public static List<String> allDevices(Categorization self) {
		return graph(self).deviceList().stream().map(Identifiable::label).collect(Collectors.toList());
	}

	/**
	 * Systems are gathered project by project, so a system listed by two projects appears twice.
	 */
	public static List<String> allSystems(Categorization self) {
		return graph(self).projectList().stream().flatMap(p -> p.systemList().stream()).map(Identifiable::label).collect(Collectors.toList());
	}

	/**
	 * Process names are deduplicated, so a name used on two servers gives one tag.
	 */
	public static List<String> processes(Categorization self) {
		return graph(self).serverList().stream().flatMap(s -> s.processList().stream()).map(Layer::name$).distinct().collect(Collectors.toList());
	}

	/**
	 * Each of these categorizations reads the item as a Device and maps a flag to one of two tags.
	 */
	public static String batteryCategorization(Categorization self, Layer item) {
		return item.a$(Device.class).lowBattery() ? "Low" : "High";
	}

	public static String connectionCategorization(Categorization self, Layer item) {
		return item.a$(Device.class).isDisconnected() ? "Disconnected" : "Connected";
	}

	public static String pluggedCategorization(Categorization self, Layer item) {
		return item.a$(Device.class).isUnPlugged() ? "Off" : "On";
	}

	public static String screenCategorization(Categorization self, Layer item) {
		return item.a$(Device.class).isScreenOn() ? "On" : "Off";
	}

	/**
	 * Assets and systems alike: Compromised or OK.
	 */
	public static String statusCategorization(Categorization self, Layer item) {
		// Items that are systems are tested as System, and every other item is read as an Asset.
		boolean compromised = item.i$(System.class) ? item.a$(System.class).isCompromised() : item.a$(Asset.class).isCompromised();
		return compromised ? "Compromised" : "OK";
	}

	/**
	 * The mean battery (%) of the readings the digests count.
	 */
	public static double batteryDigest(MeasureIndicator.Formula self, List<Digest> digests) {
		return mean(digests, "battery");
	}

	/**
	 * Mean temperature over all readings, weighted the same way as battery.
	 */
	public static double temperatureDigest(MeasureIndicator.Formula self, List<Digest> digests) {
		return mean(digests, "temperature");
	}

	/**
	 * The share (%) of the readings with the screen on.
	 */
	public static double screenDigest(MeasureIndicator.Formula self, List<Digest> digests) {
		return mean(digests, "isScreenOn") * 100;
	}

	/**
	 * Divides the summed figure by the summed counts, not by the number of digests. For example,
	 * counts 3 and 1 with battery sums 240 and 80 give 320 / 4 = 80. No readings (count 0) gives 0
	 * instead of dividing by zero.
	 */
	private static double mean(List<Digest> digests, String figure) {
		int count = digests.stream().mapToInt(d -> d.intOf("count")).sum();
		return count == 0 ? 0 : digests.stream().mapToDouble(d -> d.floatOf(figure)).sum() / count;
	}

	/**
	 * Reaches the CesarGraph view through the graph's core, where the device, project and server
	 * lists live.
	 */
	private static CesarGraph graph(Layer self) {
		return self.graph().core$().as(CesarGraph.class);
	}
}

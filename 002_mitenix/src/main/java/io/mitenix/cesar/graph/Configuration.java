/*
 * Holds the box's settings as a layer of a graph node, which the graph framework fills and reads
 * back by variable name. load$ fills each field by parsing stored values through the typed
 * loaders, set$ assigns values that are already typed by casting them, and variables$ hands all
 * nine values back in a fixed order. All three use the same nine names, and both load$ and set$
 * match those names without regard to case. Readers use the getters, except for
 * serverDisconnectedTimeThreshold, which is read as a public field. notifications is the only
 * setting that has a setter.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.BooleanLoader;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The box's settings: whether notifications are sent, the thresholds issues are raised at (time
 * thresholds in hours, serverDisconnectedTimeThreshold in minutes) and how many status records a
 * server or process keeps.
 */
public class Configuration extends Layer implements Terminal {
	protected boolean notifications;
	protected double deviceBatteryThreshold;
	protected double deviceLowBatteryThreshold;
	protected double deviceTemperatureThreshold;
	protected double serverKernelTemperatureThreshold;
	protected int disconnectedTimeThreshold;
	protected int stoppedTimeThreshold;
	protected int historySize;
	/**
	 * Public and with no getter, so readers take the field itself; like the other settings it is
	 * filled by load$ or set$ under its own name.
	 */
	public int serverDisconnectedTimeThreshold;

	public Configuration(Node node) {
		super(node);
	}

	public boolean notifications() {
		return this.notifications;
	}

	public double deviceBatteryThreshold() {
		return this.deviceBatteryThreshold;
	}

	public double deviceLowBatteryThreshold() {
		return this.deviceLowBatteryThreshold;
	}

	public double deviceTemperatureThreshold() {
		return this.deviceTemperatureThreshold;
	}

	public double serverKernelTemperatureThreshold() {
		return this.serverKernelTemperatureThreshold;
	}

	public int disconnectedTimeThreshold() {
		return this.disconnectedTimeThreshold;
	}

	public int stoppedTimeThreshold() {
		return this.stoppedTimeThreshold;
	}

	public int historySize() {
		return this.historySize;
	}

	public Configuration notifications(boolean value) {
		this.notifications = value;
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Starts from an empty map rather than from super.variables$(), and LinkedHashMap keeps
		// insertion order, so the nine names come out in the order written. Each value is wrapped
		// in its own mutable one-element list.
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("notifications", new ArrayList<>(Collections.singletonList(this.notifications)));
		map.put("deviceBatteryThreshold", new ArrayList<>(Collections.singletonList(this.deviceBatteryThreshold)));
		map.put("deviceLowBatteryThreshold", new ArrayList<>(Collections.singletonList(this.deviceLowBatteryThreshold)));
		map.put("deviceTemperatureThreshold", new ArrayList<>(Collections.singletonList(this.deviceTemperatureThreshold)));
		map.put("serverKernelTemperatureThreshold", new ArrayList<>(Collections.singletonList(this.serverKernelTemperatureThreshold)));
		map.put("disconnectedTimeThreshold", new ArrayList<>(Collections.singletonList(this.disconnectedTimeThreshold)));
		map.put("stoppedTimeThreshold", new ArrayList<>(Collections.singletonList(this.stoppedTimeThreshold)));
		map.put("historySize", new ArrayList<>(Collections.singletonList(this.historySize)));
		map.put("serverDisconnectedTimeThreshold", new ArrayList<>(Collections.singletonList(this.serverDisconnectedTimeThreshold)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		// The superclass handles each variable first. A name that matches none of the nine
		// branches leaves every field as it was, and matching ignores case, so "HistorySize" also
		// fills historySize.
		super.load$(name, values);
		// Each loader turns the raw stored list into typed values, and only the first of them is
		// kept, so any extra values are dropped.
		if (name.equalsIgnoreCase("notifications")) this.notifications = BooleanLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("deviceBatteryThreshold")) this.deviceBatteryThreshold = DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("deviceLowBatteryThreshold")) this.deviceLowBatteryThreshold = DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("deviceTemperatureThreshold")) this.deviceTemperatureThreshold = DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("serverKernelTemperatureThreshold")) this.serverKernelTemperatureThreshold = DoubleLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("disconnectedTimeThreshold")) this.disconnectedTimeThreshold = IntegerLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("stoppedTimeThreshold")) this.stoppedTimeThreshold = IntegerLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("historySize")) this.historySize = IntegerLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("serverDisconnectedTimeThreshold")) this.serverDisconnectedTimeThreshold = IntegerLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Values here arrive already typed and the casts only unbox them. A wrong boxed type
		// throws ClassCastException, for example a Double given for an int setting, and a null
		// value throws NullPointerException.
		if (name.equalsIgnoreCase("notifications")) this.notifications = (boolean) values.get(0);
		else if (name.equalsIgnoreCase("deviceBatteryThreshold")) this.deviceBatteryThreshold = (double) values.get(0);
		else if (name.equalsIgnoreCase("deviceLowBatteryThreshold")) this.deviceLowBatteryThreshold = (double) values.get(0);
		else if (name.equalsIgnoreCase("deviceTemperatureThreshold")) this.deviceTemperatureThreshold = (double) values.get(0);
		else if (name.equalsIgnoreCase("serverKernelTemperatureThreshold")) this.serverKernelTemperatureThreshold = (double) values.get(0);
		else if (name.equalsIgnoreCase("disconnectedTimeThreshold")) this.disconnectedTimeThreshold = (int) values.get(0);
		else if (name.equalsIgnoreCase("stoppedTimeThreshold")) this.stoppedTimeThreshold = (int) values.get(0);
		else if (name.equalsIgnoreCase("historySize")) this.historySize = (int) values.get(0);
		else if (name.equalsIgnoreCase("serverDisconnectedTimeThreshold")) this.serverDisconnectedTimeThreshold = (int) values.get(0);
	}

	/**
	 * Returns the graph that owns this node, seen as CesarGraph, which is where configuration() is
	 * reached from the device checks.
	 */
	public CesarGraph graph() {
		return this.core$().graph().as(CesarGraph.class);
	}
}

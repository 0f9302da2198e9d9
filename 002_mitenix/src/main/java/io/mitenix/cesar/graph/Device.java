/*
 * Models a device as a graph layer whose health is judged from a single status record, which is
 * referenced by id and loaded on demand. status() resolves that id in a clone of the graph. Each
 * check (disconnected, hot, unplugged, CPU, battery) calls status() afresh and compares the record
 * against the thresholds in the graph's Configuration. The consul, screen and temperature children
 * are tracked through addNode$ and removeNode$ and reported by componentList$. Only statusRef is
 * persisted, through variables$, load$ and set$, and the Create factory makes the children under
 * this device's node and sets their required values.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.ResourceLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.net.URL;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * A device of the infrastructure (a screen player): its consul, its screen, its temperature range
 * and the state its last status record gives, against the configuration's thresholds.
 */
public class Device extends Asset implements Terminal {

	public enum Sensors {disconnected, lowBattery, veryLowBattery, highTemperature, misconfigured, unplugged}

	/**
	 * Holds only the id of the status node, not the node itself. status() resolves it on each
	 * call, so a newer record is seen as soon as status(DeviceStatus) stores its id.
	 */
	protected String statusRef;
	/**
	 * These three fields are set by addNode$ and cleared by removeNode$ as child nodes of the
	 * matching type come and go; each is null while there is no such child.
	 */
	protected Consul consul;
	protected Screen screen;
	protected Temperature temperature;

	public Device(Node node) {
		super(node);
	}

	/**
	 * The status record last set, read from a clone of the graph so that records stay out of this
	 * graph's lists; null when there is none.
	 */
	@Override
	public DeviceStatus status() {
		// With no id stored there is no record, so every check below reports false except
		// isDisconnected, which reports true.
		if (statusRef == null) return null;
		// A fresh clone is made on every call, so one isCompromised call can load the record up to
		// five times. A null load result is passed on as null.
		Node node = graph().core$().clone().load(statusRef, false);
		return node != null ? node.as(DeviceStatus.class) : null;
	}

	@Override
	public DeviceStatus status(Instant ts) {
		// The instant is ignored, and the latest record is returned whatever time is asked for.
		return status();
	}

	public Device status(DeviceStatus status) {
		// Only the id is kept; a null argument throws NullPointerException here.
		this.statusRef = status.core$().id();
		return this;
	}

	/**
	 * Disconnected when no status came in for more than disconnectedTimeThreshold whole hours.
	 */
	@Override
	public boolean isDisconnected() {
		DeviceStatus status = status();
		// until counts whole hours and the comparison is strict. With a threshold of 3, a record
		// created at 10:00 is still fine at 13:59 (3 hours) and counts as disconnected from 14:00
		// (4 hours).
		return status == null || status.created().until(Instant.now(), ChronoUnit.HOURS) > graph().configuration().disconnectedTimeThreshold();
	}

	@Override
	public boolean isCompromised() {
		// The checks short-circuit in this order, so a disconnected device is compromised without
		// any further loads. veryLowBattery is not part of the result.
		return isDisconnected() || isHot() || lowBattery() || isUnPlugged() || isRunningOutOfCpu();
	}

	@Override
	public boolean isRunningOutOfDisk() {
		// Always false for a device, whatever its status says.
		return false;
	}

	public boolean isHot() {
		DeviceStatus status = status();
		// The bound is inclusive: a reading equal to deviceTemperatureThreshold already counts as
		// hot.
		return status != null && status.temperature() >= graph().configuration().deviceTemperatureThreshold();
	}

	public boolean isUnPlugged() {
		DeviceStatus status = status();
		return status != null && !status.isPlugged();
	}

	public boolean isScreenOn() {
		DeviceStatus status = status();
		return status != null && status.isScreenOn();
	}

	public boolean isRunningOutOfCpu() {
		DeviceStatus status = status();
		// The bound is fixed rather than taken from Configuration, and it is strict: 90 passes,
		// 90.5 does not.
		return status != null && status.cpuUsage() > 90;
	}

	public boolean lowBattery() {
		DeviceStatus status = status();
		// The bound is strict: with a threshold of 20, a battery of 20 is not low, while 19.9 is.
		return status != null && status.battery() < graph().configuration().deviceBatteryThreshold();
	}

	public boolean veryLowBattery() {
		DeviceStatus status = status();
		// Same check against deviceLowBatteryThreshold. Both flags hold at once when the battery
		// is under both thresholds.
		return status != null && status.battery() < graph().configuration().deviceLowBatteryThreshold();
	}

	/**
	 * Hands this device to the given action, e.g. to refresh what shows it.
	 */
	public void update(Consumer<Device> action) {
		action.accept(this);
	}

	public Consul consul() {
		return this.consul;
	}

	public Screen screen() {
		return this.screen;
	}

	public Temperature temperature() {
		return this.temperature;
	}

	@Override
	protected List<Node> componentList$() {
		// The LinkedHashSet drops any child the superclass already listed and keeps order, so each
		// node appears once, with the inherited nodes first.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		if (this.consul != null) components.add(this.consul.core$());
		if (this.screen != null) components.add(this.screen.core$());
		if (this.temperature != null) components.add(this.temperature.core$());
		return new ArrayList<>(components);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// The inherited variables come first and statusRef is appended. A null id is stored as a
		// one-element list holding null.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("statusRef", new ArrayList<>(Collections.singletonList(this.statusRef)));
		return map;
	}

	@Override
	protected void addNode$(Node node) {
		super.addNode$(node);
		// These are separate ifs, so the node is tested against all three type names.
		if (node.is("Consul")) this.consul = node.as(Consul.class);
		if (node.is("Device$Screen")) this.screen = node.as(Screen.class);
		if (node.is("Device$Temperature")) this.temperature = node.as(Temperature.class);
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("Consul")) this.consul = null;
		if (node.is("Device$Screen")) this.screen = null;
		if (node.is("Device$Temperature")) this.temperature = null;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Restores only the stored id; the record itself is loaded later, by status().
		if (name.equalsIgnoreCase("statusRef")) this.statusRef = StringLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Expects the id as a String; a value of any other type throws ClassCastException.
		if (name.equalsIgnoreCase("statusRef")) this.statusRef = (String) values.get(0);
	}

	@Override
	public Create create() {
		// Returns a Create with no name, so the children it makes are created under a null name.
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		return new Create(name);
	}

	public class Create extends Unit.Create {

		public Create(String name) {
			super(name);
		}

		public Consul consul(String version) {
			// Creates a node of the child's concept with this device's node as its owner, then
			// sets the required version value.
			Consul newElement = core$().graph().concept(Consul.class).createNode(this.name, Device.this.core$()).as(Consul.class);
			newElement.core$().set(newElement, "version", Collections.singletonList(version));
			return newElement;
		}

		public Screen screen(URL current) {
			Screen newElement = core$().graph().concept(Screen.class).createNode(this.name, Device.this.core$()).as(Screen.class);
			// Only the capture URL is set; height and width stay 0 until their setters or set$
			// give them a value.
			newElement.core$().set(newElement, "current", Collections.singletonList(current));
			return newElement;
		}

		public Temperature temperature(double min, double max) {
			Temperature newElement = core$().graph().concept(Temperature.class).createNode(this.name, Device.this.core$()).as(Temperature.class);
			newElement.core$().set(newElement, "min", Collections.singletonList(min));
			newElement.core$().set(newElement, "max", Collections.singletonList(max));
			return newElement;
		}
	}

	/**
	 * The screen the device shows: the last capture and its size in pixels.
	 */
	public static class Screen extends Layer implements Terminal {
		/**
		 * current is loaded through ResourceLoader, while height and width are plain ints.
		 */
		protected URL current;
		protected int height;
		protected int width;

		public Screen(Node node) {
			super(node);
		}

		public URL current() {
			return this.current;
		}

		public int height() {
			return this.height;
		}

		public int width() {
			return this.width;
		}

		public Screen current(URL value) {
			this.current = value;
			return this;
		}

		public Screen height(int value) {
			this.height = value;
			return this;
		}

		public Screen width(int value) {
			this.width = value;
			return this;
		}

		@Override
		protected Map<String, List<?>> variables$() {
			// Lists only the screen's own three variables, starting from an empty map.
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("current", new ArrayList<>(Collections.singletonList(this.current)));
			map.put("height", new ArrayList<>(Collections.singletonList(this.height)));
			map.put("width", new ArrayList<>(Collections.singletonList(this.width)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("current")) this.current = ResourceLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("height")) this.height = IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("width")) this.width = IntegerLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// The casts unbox values that are already typed; a null height or width throws
			// NullPointerException.
			if (name.equalsIgnoreCase("current")) this.current = (URL) values.get(0);
			else if (name.equalsIgnoreCase("height")) this.height = (int) values.get(0);
			else if (name.equalsIgnoreCase("width")) this.width = (int) values.get(0);
		}

		public CesarGraph graph() {
			return this.core$().graph().as(CesarGraph.class);
		}
	}

	/**
	 * The range of temperatures the device has reported.
	 */
	public static class Temperature extends Layer implements Terminal {
		/**
		 * Plain doubles, 0.0 until they are loaded or set.
		 */
		protected double min;
		protected double max;

		public Temperature(Node node) {
			super(node);
		}

		public double min() {
			return this.min;
		}

		public double max() {
			return this.max;
		}

		public Temperature min(double value) {
			this.min = value;
			return this;
		}

		public Temperature max(double value) {
			this.max = value;
			return this;
		}

		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("min", new ArrayList<>(Collections.singletonList(this.min)));
			map.put("max", new ArrayList<>(Collections.singletonList(this.max)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("min")) this.min = DoubleLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("max")) this.max = DoubleLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("min")) this.min = (double) values.get(0);
			else if (name.equalsIgnoreCase("max")) this.max = (double) values.get(0);
		}
	}
}

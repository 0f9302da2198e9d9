/*
 * Records an application crash on a device: the application and its version, the stack trace and
 * the version of the device's consul. The inherited status variables come first, then these five
 * in a fixed order. load$ parses stored values through the loaders. set$ takes typed values and
 * resolves the device by id in this record's own graph.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The record of an application crash on a device: the application and its version, the stack
 * trace and the version of the device's consul.
 */
public class DeviceCrash extends Status implements Terminal {
	protected Device device;
	protected String app;
	protected String appVersion;
	protected String stack;
	protected String consulVersion;

	public DeviceCrash(Node node) {
		super(node);
	}

	public Device device() {
		return this.device;
	}

	public String app() {
		return this.app;
	}

	public String appVersion() {
		return this.appVersion;
	}

	public String stack() {
		return this.stack;
	}

	public String consulVersion() {
		return this.consulVersion;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// A missing device becomes an empty list, while a null string field becomes a list holding
		// null.
		map.put("device", this.device != null ? new ArrayList<>(Collections.singletonList(this.device)) : Collections.emptyList());
		map.put("app", new ArrayList<>(Collections.singletonList(this.app)));
		map.put("appVersion", new ArrayList<>(Collections.singletonList(this.appVersion)));
		map.put("stack", new ArrayList<>(Collections.singletonList(this.stack)));
		map.put("consulVersion", new ArrayList<>(Collections.singletonList(this.consulVersion)));
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// NodeLoader turns the stored reference into the Device layer, and only the first loaded
		// value is kept. Names match without regard to case.
		if (name.equalsIgnoreCase("device")) this.device = NodeLoader.load(values, Device.class, this).get(0);
		else if (name.equalsIgnoreCase("app")) this.app = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("appVersion")) this.appVersion = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("stack")) this.stack = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("consulVersion")) this.consulVersion = StringLoader.load(values, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Only the id of the given layer is used, so the Device kept is the one in this record's
		// graph even when the argument came from another graph. Null clears the link.
		if (name.equalsIgnoreCase("device")) this.device = values.get(0) != null ? graph().core$().load(((Layer) values.get(0)).core$().id()).as(Device.class) : null;
		else if (name.equalsIgnoreCase("app")) this.app = (String) values.get(0);
		else if (name.equalsIgnoreCase("appVersion")) this.appVersion = (String) values.get(0);
		else if (name.equalsIgnoreCase("stack")) this.stack = (String) values.get(0);
		else if (name.equalsIgnoreCase("consulVersion")) this.consulVersion = (String) values.get(0);
	}
}

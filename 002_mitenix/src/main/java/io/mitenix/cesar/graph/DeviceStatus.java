/*
 * Holds one device status reading as a graph layer on top of Status: temperature, battery, CPU
 * usage, plug and screen state, the owning device and a consul version. The setters return the
 * same instance, so calls can be chained after created(...). The methods variables$, load$ and
 * set$ work on the same property names. variables$ exports each field as a one-element list, load$
 * fills fields from raw stored values through the typed loaders, and set$ fills them from values
 * that are already typed. Each of the three calls the Status version first, so inherited
 * properties are handled before these.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.BooleanLoader;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceStatus extends Status implements Terminal {

    protected double temperature;
    protected double battery;
    protected double cpuUsage;
    protected boolean isPlugged;
    protected boolean isScreenOn;
    /**
     * Points to another node of the graph; set$ resolves it again by id instead of keeping the
     * object it was passed.
     */
    protected Device device;
    protected String consulVersion;

    public DeviceStatus(Node node) {
        super(node);
    }

    public double temperature() {
        return this.temperature;
    }

    public double battery() {
        return this.battery;
    }

    public double cpuUsage() {
        return this.cpuUsage;
    }

    public boolean isPlugged() {
        return this.isPlugged;
    }

    public boolean isScreenOn() {
        return this.isScreenOn;
    }

    public Device device() {
        return this.device;
    }

    public String consulVersion() {
        return this.consulVersion;
    }

    public DeviceStatus consulVersion(String consulVersion) {
        this.consulVersion = consulVersion;
        return this;
    }

    /**
     * Overridden only to narrow the return type, so a chain can go on with this class's setters
     * after setting the creation instant.
     */
    @Override
    public DeviceStatus created(Instant value) {
        super.created(value);
        return this;
    }

    public DeviceStatus temperature(double temperature) {
        this.temperature = temperature;
        return this;
    }

    public DeviceStatus battery(double battery) {
        this.battery = battery;
        return this;
    }

    public DeviceStatus cpuUsage(double cpuUsage) {
        this.cpuUsage = cpuUsage;
        return this;
    }

    public DeviceStatus isPlugged(boolean isPlugged) {
        this.isPlugged = isPlugged;
        return this;
    }

    public DeviceStatus isScreenOn(boolean isScreenOn) {
        this.isScreenOn = isScreenOn;
        return this;
    }

    @Override
    protected Map<String, List<?>> variables$() {
        // Copies the Status map and then appends this class's entries, so the LinkedHashMap lists
        // the inherited keys first and these in the order written.
        final Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
        map.put("temperature", new ArrayList<>(Collections.singletonList(this.temperature)));
        map.put("battery", new ArrayList<>(Collections.singletonList(this.battery)));
        map.put("cpuUsage", new ArrayList<>(Collections.singletonList(this.cpuUsage)));
        map.put("isPlugged", new ArrayList<>(Collections.singletonList(this.isPlugged)));
        map.put("isScreenOn", new ArrayList<>(Collections.singletonList(this.isScreenOn)));
        // A missing device is exported as an empty list rather than as a one-element list holding
        // null; every other entry always has exactly one element, even when consulVersion is null.
        map.put("device", this.device != null ? new ArrayList<>(Collections.singletonList(this.device)) : Collections.emptyList());
        map.put("consulVersion", new ArrayList<>(Collections.singletonList(this.consulVersion)));
        return map;
    }

    @Override
    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        // Names match case-insensitively and only the first matching branch runs; names not listed
        // are left to Status alone. Each loader converts the raw list and get(0) keeps its first
        // value, so an empty value list throws IndexOutOfBoundsException.
        if (name.equalsIgnoreCase("temperature")) this.temperature = DoubleLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("battery")) this.battery = DoubleLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("cpuUsage")) this.cpuUsage = DoubleLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("isPlugged")) this.isPlugged = BooleanLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("isScreenOn")) this.isScreenOn = BooleanLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("device")) this.device = NodeLoader.load(values, Device.class, this).get(0);
        else if (name.equalsIgnoreCase("consulVersion")) this.consulVersion = StringLoader.load(values, this).get(0);
    }

    @Override
    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        // Values arrive already typed and are cast, not loaded; a boxed Double unboxes to double,
        // while any other boxed type, such as an Integer, fails with ClassCastException. For
        // device, the passed layer's id is looked up in this graph and viewed as Device, and a
        // null first value clears the field.
        if (name.equalsIgnoreCase("temperature")) this.temperature = (double) values.get(0);
        else if (name.equalsIgnoreCase("battery")) this.battery = (double) values.get(0);
        else if (name.equalsIgnoreCase("cpuUsage")) this.cpuUsage = (double) values.get(0);
        else if (name.equalsIgnoreCase("isPlugged")) this.isPlugged = (boolean) values.get(0);
        else if (name.equalsIgnoreCase("isScreenOn")) this.isScreenOn = (boolean) values.get(0);
        else if (name.equalsIgnoreCase("device")) this.device = values.get(0) != null ? graph().core$().load(((Layer) values.get(0)).core$().id()).as(Device.class) : null;
        else if (name.equalsIgnoreCase("consulVersion")) this.consulVersion = (String) values.get(0);
    }

    @Override
    public CesarGraph graph() {
        // Views the node's owning graph as CesarGraph, which set$ uses to resolve the device by
        // id.
        return this.core$().graph().as(CesarGraph.class);
    }

}

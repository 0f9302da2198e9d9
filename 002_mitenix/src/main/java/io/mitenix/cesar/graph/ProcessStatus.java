/*
 * Holds one process status reading as a Status layer: CPU and memory usage, thread count, and the
 * working directory's used and total size. The setters are fluent, and created(...) is overridden
 * only so that it keeps returning ProcessStatus in a chain. variables$, load$ and set$ handle the
 * same five property names after letting Status handle its own. They export each field as a
 * one-element list, load stored values through the typed loaders, or cast values that are already
 * typed.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProcessStatus extends Status implements Terminal {

    protected double cpuUsage;
    protected double memoryUsage;
    /**
     * The only integer property; loading and setting it go through IntegerLoader and an int cast
     * instead of the double handling the others use.
     */
    protected int threads;
    protected double workingDirectorySize;
    protected double workingDirectoryTotalSize;

    public ProcessStatus(Node node) {
        super(node);
    }

    public double cpuUsage() {
        return this.cpuUsage;
    }

    public double memoryUsage() {
        return this.memoryUsage;
    }

    public int threads() {
        return this.threads;
    }

    public double workingDirectorySize() {
        return this.workingDirectorySize;
    }

    public double workingDirectoryTotalSize() {
        return this.workingDirectoryTotalSize;
    }

    @Override
    public ProcessStatus created(java.time.Instant value) {
        super.created(value);
        return this;
    }

    public ProcessStatus cpuUsage(double cpuUsage) {
        this.cpuUsage = cpuUsage;
        return this;
    }

    public ProcessStatus memoryUsage(double memoryUsage) {
        this.memoryUsage = memoryUsage;
        return this;
    }

    public ProcessStatus threads(int threads) {
        this.threads = threads;
        return this;
    }

    public ProcessStatus workingDirectorySize(double workingDirectorySize) {
        this.workingDirectorySize = workingDirectorySize;
        return this;
    }

    public ProcessStatus workingDirectoryTotalSize(double workingDirectoryTotalSize) {
        this.workingDirectoryTotalSize = workingDirectoryTotalSize;
        return this;
    }

    @Override
    protected Map<String, List<?>> variables$() {
        // Copies the parent map first, so the Status keys come before these five in the
        // LinkedHashMap's order. Every field is primitive, so each entry always has exactly one
        // element.
        final Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
        map.put("cpuUsage", new ArrayList<>(Collections.singletonList(this.cpuUsage)));
        map.put("memoryUsage", new ArrayList<>(Collections.singletonList(this.memoryUsage)));
        map.put("threads", new ArrayList<>(Collections.singletonList(this.threads)));
        map.put("workingDirectorySize", new ArrayList<>(Collections.singletonList(this.workingDirectorySize)));
        map.put("workingDirectoryTotalSize", new ArrayList<>(Collections.singletonList(this.workingDirectoryTotalSize)));
        return map;
    }

    @Override
    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        // Names match case-insensitively and the first value of the loaded list is kept; an empty
        // value list throws, and unknown names are handled by Status only.
        if (name.equalsIgnoreCase("cpuUsage")) this.cpuUsage = DoubleLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("memoryUsage")) this.memoryUsage = DoubleLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("threads")) this.threads = IntegerLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("workingDirectorySize")) this.workingDirectorySize = DoubleLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("workingDirectoryTotalSize")) this.workingDirectoryTotalSize = DoubleLoader.load(values, this).get(0);
    }

    @Override
    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        // A boxed value of the wrong type fails the cast: an Integer sent for a double property,
        // or a Double sent for threads, throws ClassCastException.
        if (name.equalsIgnoreCase("cpuUsage")) this.cpuUsage = (double) values.get(0);
        else if (name.equalsIgnoreCase("memoryUsage")) this.memoryUsage = (double) values.get(0);
        else if (name.equalsIgnoreCase("threads")) this.threads = (int) values.get(0);
        else if (name.equalsIgnoreCase("workingDirectorySize")) this.workingDirectorySize = (double) values.get(0);
        else if (name.equalsIgnoreCase("workingDirectoryTotalSize")) this.workingDirectoryTotalSize = (double) values.get(0);
    }

    @Override
    public CesarGraph graph() {
        // Views the owning graph as CesarGraph.
        return this.core$().graph().as(CesarGraph.class);
    }

}

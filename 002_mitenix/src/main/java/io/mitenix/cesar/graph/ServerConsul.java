/*
 * Configures how a server is reached and judged. It holds a JMX port, a url and an isAlive check
 * held as expressions, the processes and systems it hosts, and two function objects that decide
 * whether a new or changed process fits. url() and isAlive() evaluate their expression at every
 * call instead of storing a result. variables$, load$ and set$ work on the same seven property
 * names and let Consul handle its own first. load$ builds the functions and nodes from stored
 * values, and set$ binds passed functions to this layer and resolves passed nodes by id in this
 * graph.
 */
package io.mitenix.cesar.graph;

import io.mitenix.cesar.graph.functions.FitsNewProcess;
import io.mitenix.cesar.graph.functions.FitsProcessChange;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ServerConsul extends Consul implements Component, Terminal {

    protected int jmxPort;
    /**
     * Evaluated at each url() call, which throws NullPointerException if no expression has been
     * set or loaded.
     */
    protected Expression<String> url;
    protected List<Process> processes = new ArrayList<>();
    protected List<System> systems = new ArrayList<>();
    /**
     * Function objects loaded for this layer; fitsNew and fits delegate to them and throw
     * NullPointerException while they are unset.
     */
    protected FitsNewProcess fitsNew;
    protected FitsProcessChange fits;
    protected Expression<Boolean> isAlive;

    public ServerConsul(Node node) {
        super(node);
    }

    public int jmxPort() {
        return this.jmxPort;
    }

    public String url() {
        return url.value();
    }

    public List<Process> processes() {
        return this.processes;
    }

    public List<System> systems() {
        return this.systems;
    }

    public Process processes(int index) {
        return this.processes.get(index);
    }

    public List<Process> processes(Predicate<Process> predicate) {
        return processes().stream().filter(predicate).collect(Collectors.toList());
    }

    /**
     * Passes the requested memory and disk through unchanged; the answer comes entirely from the
     * loaded FitsNewProcess.
     */
    public boolean fitsNew(int memory, double hdd) {
        return fitsNew.fits(memory, hdd);
    }

    /**
     * The same delegation, for an already deployed process whose needs change.
     */
    public boolean fits(Process deployedProcess, int memory, double hdd) {
        return fits.fits(deployedProcess, memory, hdd);
    }

    public Boolean isAlive() {
        return isAlive.value();
    }

    public ServerConsul jmxPort(int jmxPort) {
        this.jmxPort = jmxPort;
        return this;
    }

    public ServerConsul url(Expression<String> url) {
        // The given expression is passed through FunctionLoader with this layer before it is
        // stored, instead of being kept as given.
        this.url = FunctionLoader.load(url, this, Expression.class);
        return this;
    }

    @Override
    protected Map<String, List<?>> variables$() {
        final Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
        map.put("jmxPort", new ArrayList<>(Collections.singletonList(this.jmxPort)));
        map.put("url", new ArrayList<>(Collections.singletonList(this.url)));
        map.put("processes", this.processes);
        map.put("systems", this.systems);
        // Absent functions are exported as empty lists, while url and isAlive always get one
        // element, which is null if unset.
        map.put("fitsNew", this.fitsNew != null ? new ArrayList<>(Collections.singletonList(this.fitsNew)) : Collections.emptyList());
        map.put("fits", this.fits != null ? new ArrayList<>(Collections.singletonList(this.fits)) : Collections.emptyList());
        map.put("isAlive", new ArrayList<>(Collections.singletonList(this.isAlive)));
        return map;
    }

    @Override
    protected void load$(String name, List<?> values) {
        super.load$(name, values);
        // List-valued names keep the whole node list from NodeLoader. The other names keep the
        // first loaded value, and an empty list throws.
        if (name.equalsIgnoreCase("jmxPort")) this.jmxPort = IntegerLoader.load(values, this).get(0);
        else if (name.equalsIgnoreCase("url")) this.url = FunctionLoader.load(values, this, Expression.class).get(0);
        else if (name.equalsIgnoreCase("processes")) this.processes = NodeLoader.load(values, Process.class, this);
        else if (name.equalsIgnoreCase("systems")) this.systems = NodeLoader.load(values, System.class, this);
        else if (name.equalsIgnoreCase("fitsNew")) this.fitsNew = FunctionLoader.load(values, this, FitsNewProcess.class).get(0);
        else if (name.equalsIgnoreCase("fits")) this.fits = FunctionLoader.load(values, this, FitsProcessChange.class).get(0);
        else if (name.equalsIgnoreCase("isAlive")) this.isAlive = FunctionLoader.load(values, this, Expression.class).get(0);
    }

    @Override
    protected void set$(String name, List<?> values) {
        super.set$(name, values);
        // Expressions and functions are rebound to this layer through FunctionLoader. Processes
        // and systems are resolved by id in this graph, so each element must be a Layer.
        if (name.equalsIgnoreCase("jmxPort")) this.jmxPort = (int) values.get(0);
        else if (name.equalsIgnoreCase("url")) this.url = FunctionLoader.load(values.get(0), this, Expression.class);
        else if (name.equalsIgnoreCase("processes")) this.processes = (List<Process>)values.stream().map(s-> graph().core$().load(((Layer)s).core$().id()).as(Process.class)).collect(Collectors.toList());
        else if (name.equalsIgnoreCase("systems")) this.systems = values.stream().map(s-> graph().core$().load(((Layer)s).core$().id()).as(System.class)).collect(Collectors.toList());
        else if (name.equalsIgnoreCase("fitsNew")) this.fitsNew = FunctionLoader.load(values.get(0), this, FitsNewProcess.class);
        else if (name.equalsIgnoreCase("fits")) this.fits = FunctionLoader.load(values.get(0), this, FitsProcessChange.class);
        else if (name.equalsIgnoreCase("isAlive")) this.isAlive = FunctionLoader.load(values.get(0), this, Expression.class);
    }

    @Override
    public CesarGraph graph() {
        // Views the owning graph as CesarGraph for the lookups in set$.
        return this.core$().graph().as(CesarGraph.class);
    }

}

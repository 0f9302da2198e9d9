/*
 * Holds a server's attributes and its child components (processes, consul, remote connection,
 * memory, CPU, disk) as a layer over a graph node, with nested abstract layers for each
 * non-process component. The model runtime fills it in two ways: load$ turns raw values into typed
 * ones through the magritte loaders, and set$ takes values that already have their Java types.
 * addNode$ and removeNode$ keep the component fields in step with the node's children, while
 * variables$ and componentList$ report that state back to the runtime. Create builds new child
 * nodes owned by this server's node, and Clear deletes processes that match a filter.
 */
package io.mitenix.cesar.graph;

import io.mitenix.cesar.graph.functions.FitsNewProcess;
import io.mitenix.cesar.graph.functions.FitsProcessChange;
import io.mitenix.cesar.graph.functions.PortRelease;
import io.mitenix.cesar.graph.functions.PortReservation;
import io.mitenix.cesar.graph.rules.IssueType;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.BooleanLoader;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Every fluent setter below returns this cast to Server, so calling one on an instance that is not
 * a Server throws ClassCastException.
 */
public abstract class AbstractServer extends Asset implements Terminal {

	/**
	 * load$ reads Scope from model words through WordLoader, while set$ expects a Scope instance
	 * already.
	 */
	public enum Scope {DEV, PRE, PRO, EXP, DEMO}

	public enum Performance {Low, Medium, High}

	/**
	 * Plain attributes; each is exported by variables$ as a one-element list and restored by load$
	 * or set$ under the same name, matched case-insensitively.
	 */
	protected String ip;
	protected String architecture;
	protected String os;
	protected String jvm;
	protected String appsWorkspace;
	protected Scope scope;
	/**
	 * Processes in the order addNode$ saw them; processList() exposes them read-only, but addNode$
	 * and removeNode$ change this list directly.
	 */
	protected List<Process> processList = new ArrayList<Process>();
	/**
	 * Single-slot components: addNode$ overwrites the slot when another node of the same type
	 * arrives, and removeNode$ clears it by type.
	 */
	protected Consul consul;
	protected Server.RemoteConnection remoteConnection;
	protected Server.Memory memory;
	protected io.mitenix.cesar.graph.Server.CPU cPU;
	protected io.mitenix.cesar.graph.Server.HDD hDD;
	protected List<IssueType> activeIssueSensors = new ArrayList<>();
	protected String url;
	/**
	 * There is no fluent setter for performance in this class; it is filled through load$ or set$.
	 */
	protected Performance performance;
	/**
	 * Id of the ServerStatus node, kept instead of the object itself; status() resolves it on
	 * demand.
	 */
	protected String statusRef;
	/**
	 * Multi-valued attribute, so variables$ exports the list itself, and load$ and set$ replace it
	 * with a new list.
	 */
	protected List<Integer> reservedPorts = new ArrayList<>();
	/**
	 * Functions supplied by the model and bound to this server by FunctionLoader; the port methods
	 * below only delegate to them, so these must be loaded or set first.
	 */
	protected PortReservation reserveDebugPort;
	protected PortReservation reserveJMXPort;
	protected PortRelease releasePort;

	/**
	 * Only passes the node on; every field keeps its Java default or empty list until the runtime
	 * calls load$, set$ or addNode$.
	 */
	public AbstractServer(Node node) {
		super(node);
	}

	/**
	 * Subclasses compute this; status() instead re-reads the record named by statusRef.
	 */
	public abstract ServerStatus currentStatus();

	public String url() {
		return this.url;
	}

	public Performance performance() {
		return this.performance;
	}

	/**
	 * Returns this cast to Server so calls can be chained, as in server.url(u).ip(i).
	 */
	public Server url(String value) {
		this.url = value;
		return (Server) this;
	}

	/**
	 * The status record last set, read from a clone of the graph so that records stay out of this
	 * graph's lists; null when there is none.
	 */
	public ServerStatus status() {
		// No reference means no status record has been set, so no clone is made.
		if (statusRef == null) return null;
		// If load returns null, the method returns null instead of calling as() on it.
		Node node = graph().core$().clone().load(statusRef, false);
		return node != null ? node.as(ServerStatus.class) : null;
	}

	public Server status(ServerStatus status) {
		// Only the id is stored, so later status() calls return a freshly loaded record rather
		// than this object; a null status throws NullPointerException here.
		this.statusRef = status.core$().id();
		return (Server) this;
	}

	public String statusRef() {
		return this.statusRef;
	}

	/**
	 * Ports handed out by reserveDebugPort and reserveJMXPort and not released yet.
	 */
	public List<Integer> reservedPorts() {
		return this.reservedPorts;
	}

	/**
	 * Delegates to the model-supplied function; a NullPointerException follows if reserveDebugPort
	 * was never loaded or set.
	 */
	public int reserveDebugPort() {
		return this.reserveDebugPort.reservePort();
	}

	public int reserveJMXPort() {
		return this.reserveJMXPort.reservePort();
	}

	/**
	 * Delegates to the releasePort function, which must be loaded or set first.
	 */
	public void releasePort(int port) {
		this.releasePort.release(port);
	}

	public ServerConsul serverConsul() {
		// Null when no consul child is attached; otherwise the consul node viewed through a$ as
		// ServerConsul.
		return consul == null ? null : consul.a$(ServerConsul.class);
	}

	public String ip() {
		return this.ip;
	}

	public String architecture() {
		return this.architecture;
	}

	public String os() {
		return this.os;
	}

	public String jvm() {
		return this.jvm;
	}

	public String appsWorkspace() {
		return this.appsWorkspace;
	}

	public Scope scope() {
		return this.scope;
	}

	public Server ip(String value) {
		this.ip = value;
		return (Server)this;
	}

	public Server architecture(String value) {
		this.architecture = value;
		return (Server)this;
	}

	public Server os(String value) {
		this.os = value;
		return (Server)this;
	}

	public Server jvm(String value) {
		this.jvm = value;
		return (Server)this;
	}

	public Server appsWorkspace(String value) {
		this.appsWorkspace = value;
		return (Server)this;
	}

	public Server scope(Scope value) {
		this.scope = value;
		return (Server)this;
	}

	public List<Process> processList() {
		// Read-only view over the live list, so later addNode$ or removeNode$ calls show through
		// it.
		return Collections.unmodifiableList(processList);
	}

	public Process process(int index) {
		// Indexes the backing list directly; an out-of-range index throws
		// IndexOutOfBoundsException.
		return this.processList.get(index);
	}

	public List<Process> processList(java.util.function.Predicate<Process> predicate) {
		// Returns a new list of matches in insertion order, or an empty list when none match.
		return processList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Process process(java.util.function.Predicate<Process> predicate) {
		// First match in insertion order, or null when none match.
		return processList().stream().filter(predicate).findFirst().orElse(null);
	}

	public Consul consul() {
		return consul;
	}

	public Server.RemoteConnection remoteConnection() {
		return remoteConnection;
	}

	public Server.Memory memory() {
		return memory;
	}

	public io.mitenix.cesar.graph.Server.CPU cPU() {
		return cPU;
	}

	public io.mitenix.cesar.graph.Server.HDD hDD() {
		return hDD;
	}

	@Override
	protected List<Node> componentList$() {
		// The LinkedHashSet drops duplicates while keeping first-seen order. Asset's components
		// come first, then processes, consul, remote connection, memory, CPU and HDD, so a node
		// already listed by super stays at its earlier position.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		// Iterates a copy of processList rather than the field itself.
		new ArrayList<Process>(this.processList).forEach(c -> components.add(c.core$()));
		// Absent single-slot components are skipped, so the result never holds null for them.
		if (consul != null) components.add(consul.core$());
		if (remoteConnection != null) components.add(remoteConnection.core$());
		if (memory != null) components.add(memory.core$());
		if (cPU != null) components.add(cPU.core$());
		if (hDD != null) components.add(hDD.core$());
		return new ArrayList<>(components);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Starts from Asset's variables and adds this class's, each wrapped as a one-element list
		// that may hold null; for example, ip left unset gives [null].
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("ip", new ArrayList<Object>(Collections.singletonList(this.ip)));
		map.put("architecture", new ArrayList<Object>(Collections.singletonList(this.architecture)));
		map.put("os", new ArrayList<Object>(Collections.singletonList(this.os)));
		map.put("jvm", new ArrayList<Object>(Collections.singletonList(this.jvm)));
		map.put("appsWorkspace", new ArrayList<Object>(Collections.singletonList(this.appsWorkspace)));
		map.put("scope", new ArrayList<Object>(Collections.singletonList(this.scope)));
		map.put("url", new ArrayList<Object>(Collections.singletonList(this.url)));
		map.put("performance", new ArrayList<Object>(Collections.singletonList(this.performance)));
		map.put("statusRef", new ArrayList<Object>(Collections.singletonList(this.statusRef)));
		// The live list goes in unwrapped, so a caller that edits this map entry edits
		// reservedPorts too.
		map.put("reservedPorts", this.reservedPorts);
		// Function-valued attributes are exported as the bound function objects themselves.
		map.put("reserveDebugPort", new ArrayList<Object>(Collections.singletonList(this.reserveDebugPort)));
		map.put("reserveJMXPort", new ArrayList<Object>(Collections.singletonList(this.reserveJMXPort)));
		map.put("releasePort", new ArrayList<Object>(Collections.singletonList(this.releasePort)));
		return map;
	}

	@Override
	protected void addNode$(Node node) {
		// super runs first, so Asset handles the node before this class sorts it into a field.
		super.addNode$(node);
		// The checks are separate ifs, not else-if, so a node carrying several of these types
		// fills every matching slot. Adding the same Process node twice appends it twice, because
		// the list does not dedupe.
		if (node.is("Process")) this.processList.add(node.as(Process.class));
		// A second consul node replaces the first one here rather than being kept alongside it.
		if (node.is("Server$Consul")) this.consul = node.as(Consul.class);
		if (node.is("Server$RemoteConnection")) this.remoteConnection = node.as(Server.RemoteConnection.class);
		if (node.is("Server$Memory")) this.memory = node.as(Server.Memory.class);
		if (node.is("Server$CPU")) this.cPU = node.as(io.mitenix.cesar.graph.Server.CPU.class);
		if (node.is("Server$HDD")) this.hDD = node.as(io.mitenix.cesar.graph.Server.HDD.class);
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		// List.remove drops the first element equal to the node's Process view; if none matches,
		// the list is unchanged.
		if (node.is("Process")) this.processList.remove(node.as(Process.class));
		// Single slots are cleared by type alone, without checking that the removed node is the
		// one held.
		if (node.is("Server$Consul")) this.consul = null;
		if (node.is("Server$RemoteConnection")) this.remoteConnection = null;
		if (node.is("Server$Memory")) this.memory = null;
		if (node.is("Server$CPU")) this.cPU = null;
		if (node.is("Server$HDD")) this.hDD = null;
	}

	@Override
	protected void load$(String name, List<?> values) {
		// super handles inherited attributes first; the else-if chain then takes the first of
		// these names that matches case-insensitively, and unknown names change nothing here.
		super.load$(name, values);
		// StringLoader turns the raw model values into strings, and only the first one is kept.
		if (name.equalsIgnoreCase("ip")) this.ip = (String) StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("architecture")) this.architecture = (String) StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("os")) this.os = (String) StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("jvm")) this.jvm = (String) StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("appsWorkspace")) this.appsWorkspace = (String) StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("scope")) this.scope = (Scope) WordLoader.load(values, Scope.class, this).get(0);
		else if (name.equalsIgnoreCase("url")) this.url = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("performance")) this.performance = WordLoader.load(values, Performance.class, this).get(0);
		else if (name.equalsIgnoreCase("statusRef")) this.statusRef = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("reservedPorts")) this.reservedPorts = IntegerLoader.load(values, this);
		else if (name.equalsIgnoreCase("reserveDebugPort")) this.reserveDebugPort = FunctionLoader.load(values, this, PortReservation.class).get(0);
		else if (name.equalsIgnoreCase("reserveJMXPort")) this.reserveJMXPort = FunctionLoader.load(values, this, PortReservation.class).get(0);
		else if (name.equalsIgnoreCase("releasePort")) this.releasePort = FunctionLoader.load(values, this, PortRelease.class).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// set$ receives values already in their Java types, so they are cast rather than loaded,
		// and a value of the wrong type throws ClassCastException. Further down, reservedPorts is
		// copied into a new ArrayList so later edits to the caller's list don't reach this server.
		// The function attributes still pass through FunctionLoader to bind them to this layer.
		if (name.equalsIgnoreCase("ip")) this.ip = (String) values.get(0);
		else if (name.equalsIgnoreCase("architecture")) this.architecture = (String) values.get(0);
		else if (name.equalsIgnoreCase("os")) this.os = (String) values.get(0);
		else if (name.equalsIgnoreCase("jvm")) this.jvm = (String) values.get(0);
		else if (name.equalsIgnoreCase("appsWorkspace")) this.appsWorkspace = (String) values.get(0);
		else if (name.equalsIgnoreCase("scope")) this.scope = (Scope) values.get(0);
		else if (name.equalsIgnoreCase("url")) this.url = (String) values.get(0);
		else if (name.equalsIgnoreCase("performance")) this.performance = (Performance) values.get(0);
		else if (name.equalsIgnoreCase("statusRef")) this.statusRef = (String) values.get(0);
		else if (name.equalsIgnoreCase("reservedPorts")) this.reservedPorts = new ArrayList<>((List<Integer>) values);
		else if (name.equalsIgnoreCase("reserveDebugPort")) this.reserveDebugPort = FunctionLoader.load(values.get(0), this, PortReservation.class);
		else if (name.equalsIgnoreCase("reserveJMXPort")) this.reserveJMXPort = FunctionLoader.load(values.get(0), this, PortReservation.class);
		else if (name.equalsIgnoreCase("releasePort")) this.releasePort = FunctionLoader.load(values.get(0), this, PortRelease.class);
	}

	@Override
	public Create create() {
		// With this overload, every child built by the returned Create gets a null name passed to
		// createNode.
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		// The name given here is passed to createNode for each child made through this Create.
		return new Create(name);
	}

	/**
	 * Each method asks the graph for the concept of the child type and creates a node with the
	 * Create's name, owned by this server's node. It then sets that child's attributes through
	 * core$().set.
	 */
	public class Create extends Unit.Create {

		public Create(String name) {
			super(name);
		}

		public io.mitenix.cesar.graph.Process process(String label, String identifier, String vcs) {
			// The node is created before its attributes are set, so for a moment it exists with no
			// label, identifier or vcs.
			io.mitenix.cesar.graph.Process newElement = AbstractServer.this.core$().graph().concept(io.mitenix.cesar.graph.Process.class).createNode(name, AbstractServer.this.core$()).as(io.mitenix.cesar.graph.Process.class);
			// Each value is wrapped in a one-element list, the shape the set$ methods in this file
			// read with get(0).
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			newElement.core$().set(newElement, "identifier", Collections.singletonList(identifier));
			newElement.core$().set(newElement, "vcs", Collections.singletonList(vcs));
			return newElement;
		}

		public io.mitenix.cesar.graph.Process process(String label, String identifier) {
			// vcs is left null.
			return process(label, identifier, null);
		}

		/**
		 * A datalake deployed on this server is one of its processes.
		 */
		public io.mitenix.cesar.graph.Process datalake(String label, String identifier) {
			return process(label, identifier, null);
		}

		public ServerConsul serverConsul(String version) {
			// This builds a node of the ServerConsul concept, while consul(version) below builds a
			// plain Consul; only version is set in both cases.
			ServerConsul newElement = AbstractServer.this.core$().graph().concept(ServerConsul.class).createNode(name, AbstractServer.this.core$()).as(ServerConsul.class);
			newElement.core$().set(newElement, "version", Collections.singletonList(version));
			return newElement;
		}

		public Consul consul(String version) {
			Consul newElement = AbstractServer.this.core$().graph().concept(Consul.class).createNode(name, AbstractServer.this.core$()).as(Consul.class);
			newElement.core$().set(newElement, "version", Collections.singletonList(version));
			return newElement;
		}

		public io.mitenix.cesar.graph.Server.RemoteConnection remoteConnection(String user, String url, int port) {
			io.mitenix.cesar.graph.Server.RemoteConnection newElement = AbstractServer.this.core$().graph().concept(io.mitenix.cesar.graph.Server.RemoteConnection.class).createNode(name, AbstractServer.this.core$()).as(io.mitenix.cesar.graph.Server.RemoteConnection.class);
			newElement.core$().set(newElement, "user", Collections.singletonList(user));
			newElement.core$().set(newElement, "url", Collections.singletonList(url));
			// The int port is boxed into an Integer inside the list, matching the Integer cast in
			// AbstractRemoteConnection.set$.
			newElement.core$().set(newElement, "port", Collections.singletonList(port));
			return newElement;
		}

		public io.mitenix.cesar.graph.Server.Memory memory(double capacity, double frequency) {
			io.mitenix.cesar.graph.Server.Memory newElement = AbstractServer.this.core$().graph().concept(io.mitenix.cesar.graph.Server.Memory.class).createNode(name, AbstractServer.this.core$()).as(io.mitenix.cesar.graph.Server.Memory.class);
			newElement.core$().set(newElement, "capacity", Collections.singletonList(capacity));
			newElement.core$().set(newElement, "frequency", Collections.singletonList(frequency));
			return newElement;
		}

		public io.mitenix.cesar.graph.Server.CPU cPU(int cores, double frequency) {
			io.mitenix.cesar.graph.Server.CPU newElement = AbstractServer.this.core$().graph().concept(io.mitenix.cesar.graph.Server.CPU.class).createNode(name, AbstractServer.this.core$()).as(io.mitenix.cesar.graph.Server.CPU.class);
			newElement.core$().set(newElement, "cores", Collections.singletonList(cores));
			newElement.core$().set(newElement, "frequency", Collections.singletonList(frequency));
			return newElement;
		}

		public io.mitenix.cesar.graph.Server.HDD hDD(double capacity, int frequency) {
			// raid is not among the arguments, so this method leaves it unset.
			io.mitenix.cesar.graph.Server.HDD newElement = AbstractServer.this.core$().graph().concept(io.mitenix.cesar.graph.Server.HDD.class).createNode(name, AbstractServer.this.core$()).as(io.mitenix.cesar.graph.Server.HDD.class);
			newElement.core$().set(newElement, "capacity", Collections.singletonList(capacity));
			newElement.core$().set(newElement, "frequency", Collections.singletonList(frequency));
			return newElement;
		}
	}

	/**
	 * Each call returns a new Clear bound to this server.
	 */
	public Clear clear() {
		return new Clear();
	}

	public class Clear extends Unit.Clear {

		public Clear() {
		}

		public void process(Predicate<io.mitenix.cesar.graph.Process> filter) {
			// Filters over a snapshot of the process list, so deletions that shrink processList do
			// not disturb the stream; a filter matching nothing deletes nothing.
			new ArrayList<Process>(processList()).stream().filter(filter).forEach(Layer::delete$);
		}
	}

	/**
	 * Mixes plain attributes with model-supplied functions. url and isAlive are Expressions
	 * evaluated on every call, and fitsNew and fits delegate to loaded functions, so their results
	 * are computed on each call rather than stored.
	 */
	public static abstract class AbstractConsul extends Layer implements Terminal {

		protected String version;
		/**
		 * Defaults to 0 until loaded or set.
		 */
		protected int managementPort;
		protected Expression<String> url;
		protected FitsNewProcess fitsNew;
		protected FitsProcessChange fits;
		protected Expression<Boolean> isAlive;

		public AbstractConsul(Node node) {
			super(node);
		}

		public String version() {
			return this.version;
		}

		public int managementPort() {
			return this.managementPort;
		}

		public String url() {
			// Evaluates the expression on each call; throws NullPointerException if url was never
			// loaded or set.
			return (String) this.url.value();
		}

		public boolean fitsNew(int memory, double hdd) {
			// Passes memory and hdd straight to the loaded FitsNewProcess function.
			return this.fitsNew.fits(memory, hdd);
		}

		public boolean fits(Process process, int newMemory, double newHdd) {
			// Asks the loaded FitsProcessChange function about process with the new memory and hdd
			// figures.
			return this.fits.fits(process, newMemory, newHdd);
		}

		public Boolean isAlive() {
			// Returned boxed, so a null result from the expression reaches the caller as null.
			return (Boolean) this.isAlive.value();
		}

		public Consul version(String value) {
			this.version = value;
			return (Consul)this;
		}

		public Consul managementPort(int value) {
			this.managementPort = value;
			return (Consul)this;
		}

		public Consul url(Expression<String> value) {
			// The expression is rebound to this layer through FunctionLoader before being stored.
			this.url = FunctionLoader.load(value, this, Expression.class);
			return (Consul)this;
		}

		@Override
		protected Map<String, List<?>> variables$() {
			// Starts from an empty map rather than super's variables, so only these six entries
			// are reported.
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("version", new ArrayList<Object>(Collections.singletonList(this.version)));
			map.put("managementPort", new ArrayList<Object>(Collections.singletonList(this.managementPort)));
			map.put("url", new ArrayList<Object>(Collections.singletonList(this.url)));
			// fitsNew and fits report an empty list when absent, while the other entries report
			// [null].
			map.put("fitsNew", fitsNew != null ? new ArrayList<Object>(Collections.singletonList(this.fitsNew)) : Collections.emptyList());
			map.put("fits", fits != null ? new ArrayList<Object>(Collections.singletonList(this.fits)) : Collections.emptyList());
			map.put("isAlive", new ArrayList<Object>(Collections.singletonList(this.isAlive)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values) {
			// Same case-insensitive else-if dispatch as the server; Expression and function values
			// come out of FunctionLoader bound to this layer.
			super.load$(name, values);
			if (name.equalsIgnoreCase("version")) this.version = (String) StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("managementPort")) this.managementPort = (Integer) IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("url")) this.url = (Expression<String>) FunctionLoader.load(values, this, Expression.class).get(0);
			else if (name.equalsIgnoreCase("fitsNew")) this.fitsNew = (FitsNewProcess) FunctionLoader.load(values, this, FitsNewProcess.class).get(0);
			else if (name.equalsIgnoreCase("fits")) this.fits = (FitsProcessChange) FunctionLoader.load(values, this, FitsProcessChange.class).get(0);
			else if (name.equalsIgnoreCase("isAlive")) this.isAlive = (Expression<Boolean>) FunctionLoader.load(values, this, Expression.class).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// Values arrive typed; the function-valued ones still pass through FunctionLoader to
			// bind them to this layer.
			if (name.equalsIgnoreCase("version")) this.version = (String) values.get(0);
			else if (name.equalsIgnoreCase("managementPort")) this.managementPort = (Integer) values.get(0);
			else if (name.equalsIgnoreCase("url")) this.url = FunctionLoader.load(values.get(0), this, Expression.class);
			else if (name.equalsIgnoreCase("fitsNew")) this.fitsNew = FunctionLoader.load(values.get(0), this, FitsNewProcess.class);
			else if (name.equalsIgnoreCase("fits")) this.fits =  FunctionLoader.load(values.get(0), this, FitsProcessChange.class);
			else if (name.equalsIgnoreCase("isAlive")) this.isAlive = FunctionLoader.load(values.get(0), this, Expression.class);
		}

		public CesarGraph graph() {
			// Views the owning graph as CesarGraph.
			return core$().graph().as(CesarGraph.class);
		}
	}

	/**
	 * Plain record of user, url and port, with fluent setters returning Server.RemoteConnection.
	 */
	public static abstract class AbstractRemoteConnection extends Layer implements Terminal {

		protected String user;
		protected String url;
		protected int port;

		public AbstractRemoteConnection(Node node) {
			super(node);
		}

		public String user() {
			return this.user;
		}

		public String url() {
			return this.url;
		}

		public int port() {
			return this.port;
		}

		public Server.RemoteConnection user(String value) {
			this.user = value;
			return (Server.RemoteConnection)this;
		}

		public Server.RemoteConnection url(String value) {
			this.url = value;
			return (Server.RemoteConnection)this;
		}

		public Server.RemoteConnection port(int value) {
			this.port = value;
			return (Server.RemoteConnection)this;
		}

		@Override
		protected Map<String, List<?>> variables$() {
			// Like the other nested layers, this reports only its own attributes, not super's.
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("user", new ArrayList<Object>(Collections.singletonList(this.user)));
			map.put("url", new ArrayList<Object>(Collections.singletonList(this.url)));
			map.put("port", new ArrayList<Object>(Collections.singletonList(this.port)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// port is loaded as Integer and unboxed into the int field.
			if (name.equalsIgnoreCase("user")) this.user = (String) StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("url")) this.url = (String) StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("port")) this.port = (Integer) IntegerLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("user")) this.user = (String) values.get(0);
			else if (name.equalsIgnoreCase("url")) this.url = (String) values.get(0);
			else if (name.equalsIgnoreCase("port")) this.port = (Integer) values.get(0);
		}

		public CesarGraph graph() {
			return core$().graph().as(CesarGraph.class);
		}
	}

	/**
	 * Memory, CPU and HDD are tagged Component as well as Terminal, unlike consul and remote
	 * connection; capacity and frequency are plain doubles that start at 0.0.
	 */
	public static abstract class AbstractMemory extends Layer implements Component, Terminal {

		protected double capacity;
		protected double frequency;

		public AbstractMemory(Node node) {
			super(node);
		}

		public double capacity() {
			return this.capacity;
		}

		public double frequency() {
			return this.frequency;
		}

		public Server.Memory capacity(double value) {
			this.capacity = value;
			return (Server.Memory)this;
		}

		public Server.Memory frequency(double value) {
			this.frequency = value;
			return (Server.Memory)this;
		}

		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("capacity", new ArrayList<Object>(Collections.singletonList(this.capacity)));
			map.put("frequency", new ArrayList<Object>(Collections.singletonList(this.frequency)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// DoubleLoader yields boxed values; the first one is unboxed into the field.
			if (name.equalsIgnoreCase("capacity")) this.capacity = (Double) DoubleLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("frequency")) this.frequency = (Double) DoubleLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// set$ expects a Double; an Integer here throws ClassCastException, since the cast
			// does not convert.
			if (name.equalsIgnoreCase("capacity")) this.capacity = (Double) values.get(0);
			else if (name.equalsIgnoreCase("frequency")) this.frequency = (Double) values.get(0);
		}

		public CesarGraph graph() {
			return core$().graph().as(CesarGraph.class);
		}
	}

	/**
	 * Core count as int and clock frequency as double, following the same load$ and set$ pattern
	 * as memory.
	 */
	public static abstract class AbstractCPU extends Layer implements Component, Terminal {

		protected int cores;
		protected double frequency;

		public AbstractCPU(Node node) {
			super(node);
		}

		public int cores() {
			return this.cores;
		}

		public double frequency() {
			return this.frequency;
		}

		public Server.CPU cores(int value) {
			this.cores = value;
			return (Server.CPU)this;
		}

		public Server.CPU frequency(double value) {
			this.frequency = value;
			return (Server.CPU)this;
		}

		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("cores", new ArrayList<Object>(Collections.singletonList(this.cores)));
			map.put("frequency", new ArrayList<Object>(Collections.singletonList(this.frequency)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("cores")) this.cores = (Integer) IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("frequency")) this.frequency = (Double) DoubleLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// cores must arrive as Integer and frequency as Double; the casts do not convert
			// between the two.
			if (name.equalsIgnoreCase("cores")) this.cores = (Integer) values.get(0);
			else if (name.equalsIgnoreCase("frequency")) this.frequency = (Double) values.get(0);
		}

		public CesarGraph graph() {
			return core$().graph().as(CesarGraph.class);
		}
	}

	/**
	 * Unlike memory, frequency here is an int, so load$ uses IntegerLoader and set$ casts to
	 * Integer.
	 */
	public static abstract class AbstractHDD extends Layer implements Component, Terminal {

		protected double capacity;
		protected int frequency;
		protected boolean raid;

		public AbstractHDD(Node node) {
			super(node);
		}

		public double capacity() {
			return this.capacity;
		}

		public int frequency() {
			return this.frequency;
		}

		/**
		 * false until loaded or set; Create.hDD does not set it.
		 */
		public boolean raid() {
			return this.raid;
		}

		public Server.HDD capacity(double value) {
			this.capacity = value;
			return (Server.HDD)this;
		}

		public Server.HDD frequency(int value) {
			this.frequency = value;
			return (Server.HDD)this;
		}

		public Server.HDD raid(boolean value) {
			this.raid = value;
			return (Server.HDD)this;
		}

		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("capacity", new ArrayList<Object>(Collections.singletonList(this.capacity)));
			map.put("frequency", new ArrayList<Object>(Collections.singletonList(this.frequency)));
			map.put("raid", new ArrayList<Object>(Collections.singletonList(this.raid)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("capacity")) this.capacity = (Double) DoubleLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("frequency")) this.frequency = (Integer) IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("raid")) this.raid = (Boolean) BooleanLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// Typed values as in the other set$ methods; raid must arrive as a Boolean.
			if (name.equalsIgnoreCase("capacity")) this.capacity = (Double) values.get(0);
			else if (name.equalsIgnoreCase("frequency")) this.frequency = (Integer) values.get(0);
			else if (name.equalsIgnoreCase("raid")) this.raid = (Boolean) values.get(0);
		}

		public CesarGraph graph() {
			return core$().graph().as(CesarGraph.class);
		}
	}

	@Override
	public CesarGraph graph() {
		// Same graph view as the nested layers, overriding Asset's graph() to return CesarGraph.
		return core$().graph().as(CesarGraph.class);
	}
}

/*
 * Keeps typed lists of the graph's devices, feeders, projects, responsibles and status records,
 * plus one infrastructure and one issue tracker, in step with the nodes the graph adds and
 * removes. Lookups by name, label or position search these lists and AbstractGraph's server list,
 * and processes and systems are reached through their server or project. Create makes new roots in
 * a chosen stash and fills their slots; Clear deletes responsibles by filter. update empties every
 * list and reference before handing on to the parent's update.
 */
package io.mitenix.cesar.graph;

import io.mitenix.sumus.graph.Categorization;
import io.mitenix.sumus.graph.Cube;
import io.mitenix.sumus.graph.NameSpace;
import io.mitenix.sumus.graph.Olap;
import io.mitenix.tara.magritte.Graph;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.Store;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The box's graph: the lists of AbstractGraph plus devices, feeders, projects, responsibles and
 * their status records, the nodes the model definition (Cesar.stash) holds, the lookups the box
 * finds elements with, and the factories of its roots.
 */
public class CesarGraph extends AbstractGraph {

	/**
	 * Filled by addNode$, emptied by removeNode$ and update. The getters below return these lists
	 * themselves, not copies, so a change made by a caller changes the graph's own list.
	 */
	private List<Device> deviceList = new ArrayList<>();
	private List<Feeder> feederList = new ArrayList<>();
	private List<Project> projectList = new ArrayList<>();
	private List<Responsible> responsibleList = new ArrayList<>();
	private List<DeviceStatus> deviceStatusList = new ArrayList<>();
	private List<SystemStatus> systemStatusList = new ArrayList<>();
	/**
	 * At most one reference each: a later matching node replaces the earlier one, and removing any
	 * such node sets it to null.
	 */
	private Infrastructure infrastructure;
	private IssueTracker issueTracker;

	public CesarGraph(Graph graph) {
		super(graph);
	}

	/**
	 * The wrapper of a clone: copies of the lists, sharing their elements.
	 */
	public CesarGraph(Graph graph, CesarGraph wrapper) {
		super(graph, wrapper);
		// Each list is new but holds the same element layers, so adding or removing in one graph
		// leaves the other's lists alone, while a change to an element shows in both.
		deviceList = new ArrayList<>(wrapper.deviceList);
		feederList = new ArrayList<>(wrapper.feederList);
		projectList = new ArrayList<>(wrapper.projectList);
		responsibleList = new ArrayList<>(wrapper.responsibleList);
		deviceStatusList = new ArrayList<>(wrapper.deviceStatusList);
		systemStatusList = new ArrayList<>(wrapper.systemStatusList);
		infrastructure = wrapper.infrastructure;
		issueTracker = wrapper.issueTracker;
	}

	@Override
	public void update() {
		// Everything is cleared before the parent's update runs, so entries from before the update
		// are not kept next to whatever comes after it.
		deviceList.clear();
		feederList.clear();
		projectList.clear();
		responsibleList.clear();
		deviceStatusList.clear();
		systemStatusList.clear();
		infrastructure = null;
		issueTracker = null;
		super.update();
	}

	@Override
	protected void addNode$(Node node) {
		super.addNode$(node);
		// Each test stands alone rather than as else-if, so a node of several types is added to
		// every matching list.
		if (node.is("Device")) deviceList.add(node.as(Device.class));
		if (node.is("Feeder")) feederList.add(node.as(Feeder.class));
		if (node.is("Project")) projectList.add(node.as(Project.class));
		if (node.is("Responsible")) responsibleList.add(node.as(Responsible.class));
		if (node.is("DeviceStatus")) deviceStatusList.add(node.as(DeviceStatus.class));
		if (node.is("SystemStatus")) systemStatusList.add(node.as(SystemStatus.class));
		if (node.is("Infrastructure")) infrastructure = node.as(Infrastructure.class);
		if (node.is("IssueTracker")) issueTracker = node.as(IssueTracker.class);
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		// remove drops the first entry equal to the node's layer and does nothing when the layer
		// is absent.
		if (node.is("Device")) deviceList.remove(node.as(Device.class));
		if (node.is("Feeder")) feederList.remove(node.as(Feeder.class));
		if (node.is("Project")) projectList.remove(node.as(Project.class));
		if (node.is("Responsible")) responsibleList.remove(node.as(Responsible.class));
		if (node.is("DeviceStatus")) deviceStatusList.remove(node.as(DeviceStatus.class));
		if (node.is("SystemStatus")) systemStatusList.remove(node.as(SystemStatus.class));
		if (node.is("Infrastructure")) infrastructure = null;
		if (node.is("IssueTracker")) issueTracker = null;
	}

	public List<Device> deviceList() {
		return deviceList;
	}

	public Stream<Device> deviceList(Predicate<Device> filter) {
		// A lazy stream over the live list, so it has to be consumed before the list changes.
		return deviceList.stream().filter(filter);
	}

	public List<Feeder> feederList() {
		return feederList;
	}

	public Stream<Feeder> feederList(Predicate<Feeder> filter) {
		return feederList.stream().filter(filter);
	}

	public List<Project> projectList() {
		return projectList;
	}

	public Stream<Project> projectList(Predicate<Project> filter) {
		return projectList.stream().filter(filter);
	}

	public List<Responsible> responsibleList() {
		return responsibleList;
	}

	public Stream<Responsible> responsibleList(Predicate<Responsible> filter) {
		return responsibleList.stream().filter(filter);
	}

	public List<DeviceStatus> deviceStatusList() {
		return deviceStatusList;
	}

	public List<SystemStatus> systemStatusList() {
		return systemStatusList;
	}

	public List<Server> servers() {
		// Same list as serverList(), which comes from AbstractGraph.
		return serverList();
	}

	public List<Device> devices() {
		return deviceList();
	}

	public Infrastructure infrastructure() {
		return infrastructure;
	}

	public IssueTracker issueTracker() {
		return issueTracker;
	}

	public Store store() {
		return graph.store();
	}

	public NameSpace default$() {
		// Each of these model nodes is looked up by name in the stash Model again on every call,
		// not cached.
		return model$("default", NameSpace.class);
	}

	public Olap cesarOlap() {
		return model$("cesarOlap", Olap.class);
	}

	public Categorization statusCategorization() {
		return model$("statusCategorization", Categorization.class);
	}

	public Categorization unitCategorization() {
		return model$("unitCategorization", Categorization.class);
	}

	public Cube deviceCube() {
		return model$("deviceCube", Cube.class);
	}

	public Cube serverCube() {
		return model$("serverCube", Cube.class);
	}

	public Cube processCube() {
		return model$("processCube", Cube.class);
	}

	public Cube systemCube() {
		return model$("systemCube", Cube.class);
	}

	/**
	 * A node of the model's stash "Model", held by the model definition.
	 */
	private <T extends Layer> T model$(String name, Class<T> layerClass) {
		// The node id is built as Model#name; when the graph returns no node the result is null
		// rather than an error.
		Node node = graph.load("Model#" + name, false);
		return node == null ? null : node.as(layerClass);
	}

	public Project project(String name) {
		// The first project whose node name equals the given name exactly, with case; null when
		// none does.
		return projectList(p -> p.name$().equals(name)).findFirst().orElse(null);
	}

	public Server server(String name) {
		return serverList(s -> s.name$().equals(name)).findFirst().orElse(null);
	}

	public Device device(String name) {
		return deviceList(d -> d.name$().equals(name)).findFirst().orElse(null);
	}

	public Feeder feeder(String name) {
		return feederList(f -> f.name$().equals(name)).findFirst().orElse(null);
	}

	public Server findServerByNameOrLabel(String nameOrLabel) {
		// The node name is compared before the label; because the call is nameOrLabel.equals, a
		// server with a null label is handled, but nameOrLabel itself must not be null.
		return serverList(s -> s.name$().equals(nameOrLabel) || nameOrLabel.equals(s.label())).findFirst().orElse(null);
	}

	public Server searchServerByName(String name) {
		return server(name);
	}

	/**
	 * The server at that position (from 1) of serverList(); null when the text is no position.
	 */
	public Server findServerByPosition(String position) {
		return at(serverList(), position);
	}

	public Server searchServerByPosition(String position) {
		return findServerByPosition(position);
	}

	/**
	 * The process of that server at that position (from 1) of processesOn(server), else the one of
	 * that identifier, label or name.
	 */
	public Process findProcessByPosition(String server, String nameOrPosition) {
		// A number wins: "2" gives the second process even when another process is named "2"; only
		// text that is not a number, or a number out of range, falls back to the name search.
		Process process = at(processesOn(server), nameOrPosition);
		return process != null ? process : searchProcessByName(server, nameOrPosition);
	}

	public Process searchProcessByPosition(String server, String nameOrPosition) {
		return findProcessByPosition(server, nameOrPosition);
	}

	public Process searchProcessByName(String server, String name) {
		// Each process is tested against identifier, label and node name, and the first process in
		// list order that matches any of them is returned.
		return processesOn(server).stream().filter(p -> name.equals(p.identifier()) || name.equals(p.label()) || name.equals(p.name$())).findFirst().orElse(null);
	}

	private static <T> T at(List<T> list, String position) {
		try {
			// Positions count from 1: with three entries, "1" gives list.get(0) and "3" gives
			// list.get(2), while "0", "4" or "-1" give null. A null or non-numeric text ends in
			// the catch and also gives null.
			int index = Integer.parseInt(position);
			return index >= 1 && index <= list.size() ? list.get(index - 1) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public List<Process> processesOn(String server) {
		Server found = server(server);
		// An unknown server gives an empty immutable list rather than null, so callers can stream
		// the result directly.
		return found == null ? Collections.emptyList() : found.processList();
	}

	/**
	 * The process of that identifier on that server.
	 */
	public Process process(String server, String identifier) {
		return processesOn(server).stream().filter(p -> identifier.equals(p.identifier())).findFirst().orElse(null);
	}

	/**
	 * The process of that identifier (or node id) on that server, or on any server when it is null.
	 * Processes are kept by server and identifier, so the project is no key.
	 */
	public Process processFrom(String project, String id, String server) {
		// id must not be null. Servers are scanned in list order with their processes flattened,
		// and the first process matching by identifier or node id is returned.
		return serverList(s -> server == null || s.name$().equals(server)).flatMap(s -> s.processList().stream())
				.filter(p -> id.equals(p.identifier()) || id.equals(p.core$().id())).findFirst().orElse(null);
	}

	public Process processFrom(String project, String id) {
		return processFrom(project, id, null);
	}

	public Server serverOf(Process process) {
		// The server is taken from the owner of the process's node, so a process is expected to
		// sit directly under its server.
		return process.core$().ownerAs(Server.class);
	}

	/**
	 * The project that owns the process's server.
	 */
	public Project projectOf(Process process) {
		Server server = serverOf(process);
		// null when the process has no server owner or that server has no owner.
		return server == null ? null : server.owner();
	}

	public List<Process> processOf(String project) {
		// Servers without an owner are skipped before the name compare, so no null owner is
		// dereferenced; the processes of all remaining servers are collected in server order.
		return serverList(s -> s.owner() != null && s.owner().name$().equals(project)).flatMap(s -> s.processList().stream()).collect(Collectors.toList());
	}

	public List<System> systemsOf(String project) {
		Project found = project(project);
		return found == null ? Collections.emptyList() : found.systemList();
	}

	/**
	 * The system of that project named id (or of that node id), or named "server:id" as systems on a
	 * server are; on any server when it is null.
	 */
	public System systemFrom(String project, String id, String server) {
		// For example, with id "web" and server "s1", a system named "web", one with node id
		// "web", or one named "s1:web" matches; with server null, any name ending in ":web", such
		// as "s2:web", does. The first match in the project's system order wins.
		return systemsOf(project).stream().filter(s -> s.name$().equals(id) || s.core$().id().equals(id)
				|| (server != null ? s.name$().equals(server + ":" + id) : s.name$().endsWith(":" + id))).findFirst().orElse(null);
	}

	public System systemFrom(String project, String id) {
		return systemFrom(project, id, null);
	}

	@Override
	public Create create() {
		// Without a stash, roots go to the stash Misc, with no name.
		return new Create("Misc", null);
	}

	@Override
	public Create create(String stash) {
		return new Create(stash, null);
	}

	@Override
	public Create create(String stash, String name) {
		return new Create(stash, name);
	}

	@Override
	public Clear clear() {
		return new Clear();
	}

	public class Create extends AbstractGraph.Create {
		private final String stash;
		private final String name;

		public Create(String stash, String name) {
			super(stash, name);
			this.stash = stash;
			this.name = name;
		}

		/**
		 * Every factory below starts from a new root created in this Create's stash, under its
		 * name.
		 */
		private <T extends Layer> T root(Class<T> layerClass) {
			return graph.createRoot(layerClass, stash, name);
		}

		private <T extends Layer> T set(T layer, String variable, Object value) {
			// The value goes in as a one-element list, and the same layer is returned so that
			// calls can nest.
			layer.core$().set(layer, variable, Collections.singletonList(value));
			return layer;
		}

		public Device device(String label) {
			return set(root(Device.class), "label", label);
		}

		public Feeder feeder(String label, String ip, String url, AbstractServer.Performance performance) {
			// Nested calls run from the innermost out, so the slots are set in the order label,
			// ip, url, performance.
			return set(set(set(set(root(Feeder.class), "label", label), "ip", ip), "url", url), "performance", performance);
		}

		public Server server(String label, String ip, String url, AbstractServer.Performance performance) {
			return set(set(set(set(root(Server.class), "label", label), "ip", ip), "url", url), "performance", performance);
		}

		public Server server(String label, String ip, String architecture, String os, String jvm) {
			return server(label, ip, architecture, os, jvm, null, null);
		}

		public Project project(String label) {
			return set(root(Project.class), "label", label);
		}

		public User user(String fullName) {
			return set(root(Responsible.class), "fullName", fullName);
		}

		public Responsible responsible(String label) {
			return set(root(Responsible.class), "label", label);
		}

		public ServerStatus serverStatus(Server server, double cpuUsage, double memoryUsage, double diskUsage, int inboundConnections, int outboundConnections, double kernelTemperature, double externalTemperature, Instant ts) {
			return serverStatus(ts, cpuUsage, memoryUsage, diskUsage, inboundConnections, outboundConnections, kernelTemperature, externalTemperature);
		}

		public ServerStatus serverStatus(Server server, double cpuUsage, double memoryUsage, double diskUsage, int inboundConnections, int outboundConnections, Instant ts) {
			// The short form stores 0 for both the kernel and the external temperature.
			return serverStatus(ts, cpuUsage, memoryUsage, diskUsage, inboundConnections, outboundConnections, 0, 0);
		}

		public ProcessStatus processStatus(Process process, double cpuUsage, double memoryUsage, int threads, double workingDirectorySize, double workingDirectoryTotalSize, Instant ts) {
			return processStatus(ts, cpuUsage, memoryUsage, threads, workingDirectorySize, workingDirectoryTotalSize);
		}

		public SystemStatus systemStatus(System system, double cpuUsage, double memoryUsage, int threads, Instant ts) {
			// The system reference and the instant become the slots system and created, next to
			// the three usage figures.
			return set(set(set(set(set(root(SystemStatus.class), "system", system), "cpuUsage", cpuUsage), "memoryUsage", memoryUsage), "threads", threads), "created", ts);
		}

		public FeederStatus feederStatus(double cpuUsage, double memoryUsage, double diskUsage, int inboundConnections, int outboundConnections, Feeder feeder, double temperature, Instant ts) {
			// Split over two statements for length: the five usage and connection figures first,
			// then temperature and the created instant.
			FeederStatus status = set(set(set(set(set(root(FeederStatus.class), "cpuUsage", cpuUsage), "memoryUsage", memoryUsage), "diskUsage", diskUsage), "inboundConnections", inboundConnections), "outboundConnections", outboundConnections);
			return set(set(status, "temperature", temperature), "created", ts);
		}

		public DeviceStatus deviceStatus(Device device, double temperature, double battery, double cpuUsage, Boolean isPlugged, Boolean isScreenOn, String consulVersion, Instant ts) {
			// isPlugged and isScreenOn are Boolean objects, so a null is stored as given instead
			// of being turned into false.
			DeviceStatus status = set(set(set(set(root(DeviceStatus.class), "device", device), "temperature", temperature), "battery", battery), "cpuUsage", cpuUsage);
			return set(set(set(set(status, "isPlugged", isPlugged), "isScreenOn", isScreenOn), "consulVersion", consulVersion), "created", ts);
		}

		public ServerBoot serverBoot(Server server, Instant ts) {
			return set(set(root(ServerBoot.class), "server", server), "created", ts);
		}

		public DeviceBoot deviceBoot(Device device, String consulVersion, Instant ts) {
			return set(set(set(root(DeviceBoot.class), "device", device), "consulVersion", consulVersion), "created", ts);
		}

		public DeviceCrash deviceCrash(Device device, String app, String appVersion, String stack, String consulVersion, Instant ts) {
			DeviceCrash crash = set(set(set(root(DeviceCrash.class), "device", device), "app", app), "appVersion", appVersion);
			return set(set(set(crash, "stack", stack), "consulVersion", consulVersion), "created", ts);
		}
	}

	public class Clear extends AbstractGraph.Clear {
		public void responsible(Predicate<Responsible> filter) {
			// Walks a copy of the list, so deleting can change responsibleList without disturbing
			// the walk.
			new ArrayList<>(responsibleList()).stream().filter(filter).forEach(Layer::delete$);
		}
	}
}

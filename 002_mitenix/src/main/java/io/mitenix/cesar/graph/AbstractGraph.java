/*
 * Wraps a Graph and keeps typed lists of its nodes grouped by concept, plus a single
 * Configuration, so callers can read, filter and index them without scanning the graph. The _index
 * map ties each concept id to an Indexer whose lambdas add, remove or clear the matching list.
 * addNode$ and removeNode$ route a node to every entry that matches one of its concepts or its own
 * id, and update rebuilds all lists from the root nodes. Create builds new root nodes in a stash
 * and fills their variables, and Clear deletes the nodes a predicate selects.
 */
package io.mitenix.cesar.graph;

import io.mitenix.cesar.graph.rules.IssueType;
import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Graph;
import io.mitenix.tara.magritte.GraphWrapper;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.utils.I18n;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class AbstractGraph extends GraphWrapper {

	/**
	 * The wrapped graph; every create, resource and i18n call goes through it.
	 */
	protected Graph graph;
	private List<Perceptible> perceptibleList = new ArrayList<>();
	private List<Asset> assetList = new ArrayList<>();
	private List<Server> serverList = new ArrayList<>();
	private List<Status> statusList = new ArrayList<>();
	private List<User> userList = new ArrayList<>();
	private Configuration configuration;
	private List<ServerStatus> serverStatusList = new ArrayList<>();
	private List<ProcessStatus> processStatusList = new ArrayList<>();

	public AbstractGraph(Graph graph) {
		this.graph = graph;
		this.graph.i18n().register("Cesar");
	}

	/**
	 * Copy constructor for a new graph: each list is copied, so later indexing on one wrapper does
	 * not change the other's lists, while the list elements and the configuration are shared
	 * rather than copied.
	 */
	public AbstractGraph(Graph graph, AbstractGraph wrapper) {
		this.graph = graph;
		this.graph.i18n().register("Cesar");
		perceptibleList = new ArrayList<>(wrapper.perceptibleList);
		assetList = new ArrayList<>(wrapper.assetList);
		serverList = new ArrayList<>(wrapper.serverList);
		statusList = new ArrayList<>(wrapper.statusList);
		userList = new ArrayList<>(wrapper.userList);
		configuration = wrapper.configuration;
		serverStatusList = new ArrayList<>(wrapper.serverStatusList);
		processStatusList = new ArrayList<>(wrapper.processStatusList);
	}

	/**
	 * Returns another wrapper type over the same core graph.
	 */
	public <T extends GraphWrapper> T a$(Class<T> type) {
		return core$().as(type);
	}

	@Override
	public void update() {
		// Clears every list first so that a rebuild leaves no entries for nodes that are gone and
		// adds no node twice; only root nodes are re-added.
		_index.values().forEach(v -> v.clear());
		graph.rootList().forEach(r -> addNode$(r));
	}

	@Override
	protected void addNode$(Node node) {
		// A node is indexed once per matching concept, so a node whose concepts include both Asset
		// and Perceptible lands in assetList and perceptibleList; concept ids with no Indexer are
		// skipped.
		for (Concept c : node.conceptList())
			if (_index.containsKey(c.id())) _index.get(c.id()).add(node);
		// The node's own id is checked too, so a node whose id equals an index key is added to
		// that list.
		if (_index.containsKey(node.id())) _index.get(node.id()).add(node);
	}

	@Override
	protected void removeNode$(Node node) {
		// Mirrors addNode$, so a node leaves every list it was added to.
		for (Concept c : node.conceptList())
			if (_index.containsKey(c.id())) _index.get(c.id()).remove(node);
		if (_index.containsKey(node.id())) _index.get(node.id()).remove(node);
	}

	/**
	 * Looks up the message for the language and key, then loads the resource that message names as
	 * a URL.
	 */
	public java.net.URL resourceAsMessage$(String language, String key) {
		return graph.loadResource(graph.i18n().message(language, key));
	}

	/**
	 * These getters return the live lists, so changes made by callers alter the index directly.
	 */
	public List<Perceptible> perceptibleList() {
		return perceptibleList;
	}

	public List<Asset> assetList() {
		return assetList;
	}

	public List<Server> serverList() {
		return serverList;
	}

	public List<Status> statusList() {
		return statusList;
	}

	public List<User> userList() {
		return userList;
	}

	public Configuration configuration() {
		return configuration;
	}

	public List<ServerStatus> serverStatusList() {
		return serverStatusList;
	}

	public List<ProcessStatus> processStatusList() {
		return processStatusList;
	}

	/**
	 * The stream is lazy over the live list, so the list must not change until the stream is
	 * consumed, or ArrayList's fail-fast check throws.
	 */
	public Stream<Perceptible> perceptibleList(Predicate<Perceptible> filter) {
		return perceptibleList.stream().filter(filter);
	}

	/**
	 * Index accessors throw IndexOutOfBoundsException outside 0 to size minus one.
	 */
	public Perceptible perceptible(int index) {
		return perceptibleList.get(index);
	}

	public Stream<Asset> assetList(Predicate<Asset> filter) {
		return assetList.stream().filter(filter);
	}

	public Asset asset(int index) {
		return assetList.get(index);
	}

	public Stream<Server> serverList(Predicate<Server> filter) {
		return serverList.stream().filter(filter);
	}

	public Server server(int index) {
		return serverList.get(index);
	}

	public Stream<Status> statusList(Predicate<Status> filter) {
		return statusList.stream().filter(filter);
	}

	public Status status(int index) {
		return statusList.get(index);
	}

	public Stream<User> userList(Predicate<User> filter) {
		return userList.stream().filter(filter);
	}

	public User user(int index) {
		return userList.get(index);
	}

	public Stream<ServerStatus> serverStatusList(Predicate<ServerStatus> filter) {
		return serverStatusList.stream().filter(filter);
	}

	public ServerStatus serverStatus(int index) {
		return serverStatusList.get(index);
	}

	public Stream<ProcessStatus> processStatusList(Predicate<ProcessStatus> filter) {
		return processStatusList.stream().filter(filter);
	}

	public ProcessStatus processStatus(int index) {
		return processStatusList.get(index);
	}


	public Graph core$() {
		return graph;
	}

	public I18n i18n$() {
		return graph.i18n();
	}

	/**
	 * Defaults to the "Misc" stash with no name.
	 */
	public Create create() {
		return new Create("Misc", null);
    }

	public Create create(String stash) {
		return new Create(stash, null);
    }

	public Create create(String stash, String name) {
		return new Create(stash, name);
    }

	public Clear clear() {
		return new Clear();
    }

	/**
	 * Factory bound to one stash and node name. Each method creates a root node of its type in
	 * that stash, takes the typed view, and sets each variable through the core node, wrapping
	 * single values in one-element lists.
	 */
	public class Create {

		private final String stash;
		private final String name;

		public Create(String stash, String name) {
			this.stash = stash;
			this.name = name;
		}

		/**
		 * activeIssueSensors is passed as the whole list, unlike label, which is wrapped.
		 */
		public Asset asset(String label, List<IssueType> activeIssueSensors) {
            final Asset newElement = graph.createRoot(Asset.class, stash, name).a$(Asset.class);
			newElement.core$().set(newElement, "label", java.util.Collections.singletonList(label));
			newElement.core$().set(newElement, "activeIssueSensors", activeIssueSensors);
            return newElement;
        }
		public Server server(String label, String ip, String architecture, String os, String jvm, String appsWorkspace, AbstractServer.Scope scope) {
            final Server newElement = graph.createRoot(Server.class, stash, name).a$(Server.class);
			newElement.core$().set(newElement, "label", java.util.Collections.singletonList(label));
			newElement.core$().set(newElement, "ip", java.util.Collections.singletonList(ip));
			newElement.core$().set(newElement, "architecture", java.util.Collections.singletonList(architecture));
			newElement.core$().set(newElement, "os", java.util.Collections.singletonList(os));
			newElement.core$().set(newElement, "jvm", java.util.Collections.singletonList(jvm));
			newElement.core$().set(newElement, "appsWorkspace", java.util.Collections.singletonList(appsWorkspace));
			newElement.core$().set(newElement, "scope", java.util.Collections.singletonList(scope));
            return newElement;
        }
		public User user(String fullName, String mail, String token) {
            final User newElement = graph.createRoot(Responsible.class, stash, name).a$(User.class);
			newElement.core$().set(newElement, "fullName", java.util.Collections.singletonList(fullName));
			newElement.core$().set(newElement, "mail", java.util.Collections.singletonList(mail));
			newElement.core$().set(newElement, "token", java.util.Collections.singletonList(token));
            return newElement;
        }
		/**
		 * Sets no variables; only the root node is created.
		 */
		public Configuration configuration() {
            final Configuration newElement = graph.createRoot(Configuration.class, stash, name).a$(Configuration.class);
            return newElement;
        }
		/**
		 * Primitive arguments are boxed into their wrapper types by singletonList.
		 */
		public ServerStatus serverStatus(Instant ts, double cpuUsage, double memoryUsage, double diskUsage, int inboundConnections, int outboundConnections, double kernelTemperature, double externalTemperature) {
            final ServerStatus newElement = graph.createRoot(ServerStatus.class, stash, name).a$(ServerStatus.class);
			newElement.core$().set(newElement, "ts", java.util.Collections.singletonList(ts));
			newElement.core$().set(newElement, "cpuUsage", java.util.Collections.singletonList(cpuUsage));
			newElement.core$().set(newElement, "memoryUsage", java.util.Collections.singletonList(memoryUsage));
			newElement.core$().set(newElement, "diskUsage", java.util.Collections.singletonList(diskUsage));
			newElement.core$().set(newElement, "inboundConnections", java.util.Collections.singletonList(inboundConnections));
			newElement.core$().set(newElement, "outboundConnections", java.util.Collections.singletonList(outboundConnections));
			newElement.core$().set(newElement, "kernelTemperature", java.util.Collections.singletonList(kernelTemperature));
			newElement.core$().set(newElement, "externalTemperature", java.util.Collections.singletonList(externalTemperature));
            return newElement;
        }
		public ProcessStatus processStatus(Instant ts, double cpuUsage, double memoryUsage, int threads, double workingDirectorySize, double workingDirectoryTotalSize) {
            final ProcessStatus newElement = graph.createRoot(ProcessStatus.class, stash, name).a$(ProcessStatus.class);
			newElement.core$().set(newElement, "ts", java.util.Collections.singletonList(ts));
			newElement.core$().set(newElement, "cpuUsage", java.util.Collections.singletonList(cpuUsage));
			newElement.core$().set(newElement, "memoryUsage", java.util.Collections.singletonList(memoryUsage));
			newElement.core$().set(newElement, "threads", java.util.Collections.singletonList(threads));
			newElement.core$().set(newElement, "workingDirectorySize", java.util.Collections.singletonList(workingDirectorySize));
			newElement.core$().set(newElement, "workingDirectoryTotalSize", java.util.Collections.singletonList(workingDirectoryTotalSize));
            return newElement;
        }
	}

	/**
	 * Deleters that call delete$ on every element matching the predicate.
	 */
	public class Clear {
		public void asset(Predicate<Asset> filter) {
			// Iterates a copy of the list, so changes to the live list while delete$ runs neither
			// affect which elements are visited nor cause a ConcurrentModificationException.
			new ArrayList<>(assetList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}
		public void server(Predicate<Server> filter) {
			new ArrayList<>(serverList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}
		public void user(Predicate<User> filter) {
			new ArrayList<>(userList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}
		public void serverStatus(Predicate<ServerStatus> filter) {
			new ArrayList<>(serverStatusList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}
		public void processStatus(Predicate<ProcessStatus> filter) {
			new ArrayList<>(processStatusList()).stream().filter(filter).forEach(io.mitenix.tara.magritte.Layer::delete$);
		}
	}

	/**
	 * Initialised with the fields, before any constructor body runs. The lambdas read the list
	 * fields when called, so the lists the copy constructor assigns later are still the ones kept
	 * in sync.
	 */
	private HashMap<String, Indexer> _index = _fillIndex();

   	/**
   	 * Keys are concept ids; each Indexer forwards add, remove and clear to the field of that type,
   	 * viewing the node with as().
   	 */
   	private HashMap<String, Indexer> _fillIndex() {
   		HashMap<String, Indexer> map = new HashMap<>();
map.put("Perceptible", new Indexer(node -> perceptibleList.add(node.as(Perceptible.class)), node -> perceptibleList.remove(node.as(Perceptible.class)), () -> perceptibleList.clear()));
map.put("Asset", new Indexer(node -> assetList.add(node.as(Asset.class)), node -> assetList.remove(node.as(Asset.class)), () -> assetList.clear()));
map.put("Server", new Indexer(node -> serverList.add(node.as(Server.class)), node -> serverList.remove(node.as(Server.class)), () -> serverList.clear()));
map.put("Status", new Indexer(node -> statusList.add(node.as(Status.class)), node -> statusList.remove(node.as(Status.class)), () -> statusList.clear()));
map.put("User", new Indexer(node -> userList.add(node.as(User.class)), node -> userList.remove(node.as(User.class)), () -> userList.clear()));
// Configuration is single-valued: adding replaces it, and remove or clear sets it to null.
map.put("Configuration", new Indexer(node -> configuration = node.as(Configuration.class), node -> configuration = null, () -> configuration = null));
map.put("ServerStatus", new Indexer(node -> serverStatusList.add(node.as(ServerStatus.class)), node -> serverStatusList.remove(node.as(ServerStatus.class)), () -> serverStatusList.clear()));
map.put("ProcessStatus", new Indexer(node -> processStatusList.add(node.as(ProcessStatus.class)), node -> processStatusList.remove(node.as(ProcessStatus.class)), () -> processStatusList.clear()));
   		return map;
   	}

	/**
	 * Holds the three callbacks for one index key; addNode$, removeNode$ and update call through
	 * it.
	 */
	static public class Indexer {
		Add add;
		Remove remove;
		IndexClear clear;

		public Indexer(Add add, Remove remove, IndexClear clear) {
			this.add = add;
			this.remove = remove;
			this.clear = clear;
		}

		void add(Node node) {
			add.add(node);
		}

		void remove(Node node) {
			remove.remove(node);
		}

		void clear() {
			clear.clear();
		}
	}

	/**
	 * Single-method interfaces, so each callback can be a lambda.
	 */
	interface Add {
    	void add(Node node);
	}

	interface Remove {
		void remove(Node node);
	}

	interface IndexClear {
		void clear();
	}

}

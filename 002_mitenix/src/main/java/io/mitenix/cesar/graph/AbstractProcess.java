/*
 * Maps a process node of the graph, and its nested deployment, prerequisites, sync-directory,
 * parameter, operations and registry nodes, onto typed Java fields with fluent accessors. In each
 * layer, load$ takes stored values through the matching loader, set$ takes values that are already
 * typed, and variables$ reports the attributes back as name-to-list pairs. addNode$ and
 * removeNode$ keep the per-type child lists and single child slots in step, and componentList$
 * lists those children again after the inherited ones. Each inner Create asks the graph's concept
 * for a new node under its layer's node and then sets that node's attributes. Each Clear deletes
 * the children that match a predicate, and setters return this cast to the concrete Process types
 * so calls can be chained.
 */
package io.mitenix.cesar.graph;

import io.mitenix.cesar.graph.rules.IssueType;
import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.BooleanLoader;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.InstantLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.loaders.ResourceLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.io.InputStream;
import java.net.URL;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@SuppressWarnings("all")
public abstract class AbstractProcess extends Identifiable implements Component, Terminal {
	/**
	 * Expected in the form group:artifact; artifactId() keeps only the part after the first colon.
	 */
	protected String identifier;
	protected String vcs;
	protected boolean started;
	protected boolean debugging;
	protected int debugPort;
	protected List<IssueType> activeIssueSensors = new ArrayList<>();
	protected List<Process.Deployment> deploymentList = new ArrayList<>();
	protected Process.Operations operations;
	protected Process.Registry registry;
	protected ServerConsul consul;
	/**
	 * Node id of the current ProcessStatus record rather than the record itself; status() resolves
	 * it on each read.
	 */
	protected String statusRef;
	/**
	 * Kept as an expression and evaluated each time owner() is called, not stored as a resolved
	 * Project.
	 */
	protected Expression<Project> owner;

	/**
	 * Wraps the given node; every field keeps its Java default until load$, set$ or a setter fills
	 * it.
	 */
	public AbstractProcess(Node node) {
		super(node);
	}

	public String identifier() {
		return this.identifier;
	}

	public String vcs() {
		return this.vcs;
	}

	public boolean started() {
		return this.started;
	}

	public boolean debugging() {
		return this.debugging;
	}

	public int debugPort() {
		return this.debugPort;
	}

	/**
	 * Each setter returns this cast to Process, so chaining works only when the instance is a
	 * Process; otherwise the cast throws ClassCastException.
	 */
	public Process identifier(String value) {
		this.identifier = value;
		return (Process) this;
	}

	public Process vcs(String value) {
		this.vcs = value;
		return (Process) this;
	}

	public Process started(boolean value) {
		this.started = value;
		return (Process) this;
	}

	public Process debugging(boolean value) {
		this.debugging = value;
		return (Process) this;
	}

	public Process debugPort(int value) {
		this.debugPort = value;
		return (Process) this;
	}

	/**
	 * Read-only view over the live list, so children added later through addNode$ show through it,
	 * but callers cannot change it.
	 */
	public List<Process.Deployment> deploymentList() {
		return Collections.unmodifiableList(this.deploymentList);
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside zero to size minus one.
	 */
	public Process.Deployment deployment(int index) {
		return this.deploymentList.get(index);
	}

	/**
	 * Builds a new list of the matches in insertion order; it is empty when nothing matches.
	 */
	public List<Process.Deployment> deploymentList(Predicate<Process.Deployment> predicate) {
		return deploymentList().stream().filter(predicate).collect(Collectors.toList());
	}

	/**
	 * First match in insertion order, or null when none matches.
	 */
	public Process.Deployment deployment(Predicate<Process.Deployment> predicate) {
		return deploymentList().stream().filter(predicate).findFirst().orElse(null);
	}

	/**
	 * Null until an operations child has been added through addNode$.
	 */
	public Process.Operations operations() {
		return this.operations;
	}

	public Process.Registry registry() {
		return this.registry;
	}

	public ServerConsul consul() {
		return this.consul;
	}

	public Process consul(ServerConsul value) {
		this.consul = value;
		return (Process) this;
	}

	/**
	 * The artifact part of the identifier "group:artifact".
	 */
	public String artifactId() {
		// indexOf returns -1 when there is no colon, so +1 gives 0 and the whole identifier comes
		// back. For example, "io.app:web" gives "web", "web" gives "web", and "a:b:c" gives "b:c".
		// A null identifier throws NullPointerException.
		return this.identifier.substring(this.identifier.indexOf(':') + 1);
	}

	public Project owner() {
		// Evaluates the expression on every call and throws NullPointerException if owner was
		// never loaded or set.
		return this.owner.value();
	}

	public String statusRef() {
		return this.statusRef;
	}

	public Process statusRef(String value) {
		this.statusRef = value;
		return (Process) this;
	}

	/**
	 * The status record last set, read from a clone of the graph so that records stay out of this
	 * graph's lists; null when there is none.
	 */
	public ProcessStatus status() {
		// With no reference there is nothing to look up.
		if (statusRef == null) return null;
		// The id is looked up in a fresh clone of the graph core; if the clone finds no node, the
		// method returns null instead of a record.
		Node node = graph().core$().clone().load(statusRef, false);
		return node != null ? node.as(ProcessStatus.class) : null;
	}

	public Process status(ProcessStatus status) {
		// Only the record's node id is stored. Each later status() call loads it again, so
		// changing statusRef changes which record is returned.
		return statusRef(status.core$().id());
	}

	@Override
	protected List<Node> componentList$() {
		// A LinkedHashSet keeps the order: inherited components, then deployments, then
		// operations, then registry. It also drops any node that would appear twice.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		// Iterates over a copy of the list, so the loop works on a snapshot taken at this point.
		new ArrayList<>(this.deploymentList).forEach(c -> components.add(c.core$()));
		if (this.operations != null) components.add(this.operations.core$());
		if (this.registry != null) components.add(this.registry.core$());
		return new ArrayList<>(components);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// Each value goes into its own mutable single-element list that holds null when the field
		// is unset, so these keys are always present. consul is the only key here that maps to an
		// empty list when unset.
		map.put("identifier", new ArrayList(Collections.singletonList(this.identifier)));
		map.put("vcs", new ArrayList(Collections.singletonList(this.vcs)));
		map.put("started", new ArrayList(Collections.singletonList(this.started)));
		map.put("debugging", new ArrayList(Collections.singletonList(this.debugging)));
		map.put("debugPort", new ArrayList(Collections.singletonList(this.debugPort)));
		map.put("consul", this.consul != null ? new ArrayList(Collections.singletonList(this.consul)) : Collections.emptyList());
		map.put("statusRef", new ArrayList(Collections.singletonList(this.statusRef)));
		// The expression object itself is reported, not the Project it evaluates to.
		map.put("owner", new ArrayList(Collections.singletonList(this.owner)));
		return map;
	}

	@Override
	protected void addNode$(Node node) {
		super.addNode$(node);
		// The checks are separate ifs, so a node of several of these types updates each matching
		// field. A second Operations or Registry node replaces the first in its slot.
		if (node.is("Process$Deployment")) this.deploymentList.add(node.as(Process.Deployment.class));
		if (node.is("Process$Operations")) this.operations = node.as(Process.Operations.class);
		if (node.is("Process$Registry")) this.registry = node.as(Process.Registry.class);
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		// For the single slots, removal clears the field whichever node of that type is passed.
		if (node.is("Process$Deployment")) this.deploymentList.remove(node.as(Process.Deployment.class));
		if (node.is("Process$Operations")) this.operations = null;
		if (node.is("Process$Registry")) this.registry = null;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// super.load$ runs first. Then the name is matched case-insensitively, and only the first
		// branch that matches applies. Each branch keeps only element 0 of the loaded list, so
		// values must not be empty. owner is loaded as an Expression through FunctionLoader.
		if (name.equalsIgnoreCase("identifier")) this.identifier = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("vcs")) this.vcs = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("started")) this.started = BooleanLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("debugging")) this.debugging = BooleanLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("debugPort")) this.debugPort = IntegerLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("consul")) this.consul = NodeLoader.load(values, ServerConsul.class, this).get(0);
		else if (name.equalsIgnoreCase("statusRef")) this.statusRef = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("owner")) this.owner = FunctionLoader.load(values, this, Expression.class).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Values arrive already typed and are cast directly. started, debugging and debugPort
		// unbox, so a null there throws NullPointerException. For consul, the Layer passed in is
		// looked up again by its id in this graph, so the field holds this graph's ServerConsul
		// for that id, and null clears it.
		if (name.equalsIgnoreCase("identifier")) this.identifier = (String) values.get(0);
		else if (name.equalsIgnoreCase("vcs")) this.vcs = (String) values.get(0);
		else if (name.equalsIgnoreCase("started")) this.started = (boolean) values.get(0);
		else if (name.equalsIgnoreCase("debugging")) this.debugging = (boolean) values.get(0);
		else if (name.equalsIgnoreCase("debugPort")) this.debugPort = (int) values.get(0);
		else if (name.equalsIgnoreCase("consul")) this.consul = values.get(0) != null ? graph().core$().load(((Layer) values.get(0)).core$().id()).as(ServerConsul.class) : null;
		else if (name.equalsIgnoreCase("statusRef")) this.statusRef = (String) values.get(0);
		else if (name.equalsIgnoreCase("owner")) this.owner = FunctionLoader.load(values.get(0), this, Expression.class);
	}

	@Override
	public Create create() {
		// The unnamed form passes null as the name of every node this builder creates.
		return new Create(null);
	}

	@Override
	public Create create(String name) {
		return new Create(name);
	}

	/**
	 * Builds child nodes of this process. Each call asks the graph's concept for the requested
	 * type to create a node, named with this builder's name, under this process's node, and then
	 * sets the attributes passed in.
	 */
	public class Create  extends Identifiable.Create {

		public Create(String name) {
			super(name);
		}

		public Process.Deployment deployment() {
			return deployment(null);
		}

		/**
		 * The commit is stored as a one-element list. The no-argument form passes null, so that
		 * list holds null.
		 */
		public Process.Deployment deployment(String vcsCommit) {
			Process.Deployment newElement = AbstractProcess.this.core$().graph().concept(Process.Deployment.class).createNode(this.name, AbstractProcess.this.core$()).as(Process.Deployment.class);
			newElement.core$().set(newElement, "vcsCommit", Collections.singletonList(vcsCommit));
			return newElement;
		}

		public Process.Operations operations() {
			// No attribute is set here, so the new layer's port keeps its int default of 0.
			Process.Operations newElement = AbstractProcess.this.core$().graph().concept(Process.Operations.class).createNode(this.name, AbstractProcess.this.core$()).as(Process.Operations.class);
			return newElement;
		}

		public Process.Registry registry() {
			Process.Registry newElement = AbstractProcess.this.core$().graph().concept(Process.Registry.class).createNode(this.name, AbstractProcess.this.core$()).as(Process.Registry.class);
			return newElement;
		}
	}

	public Clear clear() {
		return new Clear();
	}

	/**
	 * Deletes the children that match a predicate.
	 */
	public class Clear  {

		public void deployment(Predicate<Process.Deployment> filter) {
			// The stream runs over a copy taken before any delete$, so it never reads the live
			// list while nodes are being deleted.
			new ArrayList<>(deploymentList()).stream().filter(filter).forEach(Layer::delete$);
		}
	}

	/**
	 * One deployment of the process: commit, JVM options, outcome and creation time, plus an
	 * optional artifact child, an optional prerequisites child and any number of parameter
	 * children.
	 */
	public static abstract class AbstractDeployment extends Layer implements Terminal {
		protected Instant created;
		protected String vcsCommit;
		protected String jvmOptions;
		protected boolean success;
		/**
		 * Single slot; a later Artifact child replaces it, and removing any Artifact child clears
		 * it.
		 */
		protected Artifact artifact;
		protected Process.Deployment.Prerequisites prerequisites;
		protected List<Process.Deployment.Parameter> parameterList = new ArrayList<>();

		public AbstractDeployment(Node node) {
			super(node);
		}

		public Instant created() {
			return this.created;
		}

		public String vcsCommit() {
			return this.vcsCommit;
		}

		public String jvmOptions() {
			return this.jvmOptions;
		}

		public boolean success() {
			return this.success;
		}

		public Process.Deployment created(Instant value) {
			this.created = value;
			return (Process.Deployment) this;
		}

		public Process.Deployment vcsCommit(String value) {
			this.vcsCommit = value;
			return (Process.Deployment) this;
		}

		public Process.Deployment jvmOptions(String value) {
			this.jvmOptions = value;
			return (Process.Deployment) this;
		}

		public Process.Deployment success(boolean value) {
			this.success = value;
			return (Process.Deployment) this;
		}

		public Artifact artifact() {
			return this.artifact;
		}

		public Process.Deployment.Prerequisites prerequisites() {
			return this.prerequisites;
		}

		public List<Process.Deployment.Parameter> parameterList() {
			return Collections.unmodifiableList(this.parameterList);
		}

		public Process.Deployment.Parameter parameter(int index) {
			return this.parameterList.get(index);
		}

		public List<Process.Deployment.Parameter> parameterList(Predicate<Process.Deployment.Parameter> predicate) {
			return parameterList().stream().filter(predicate).collect(Collectors.toList());
		}

		public Process.Deployment.Parameter parameter(Predicate<Process.Deployment.Parameter> predicate) {
			return parameterList().stream().filter(predicate).findFirst().orElse(null);
		}

		@Override
		protected List<Node> componentList$() {
			// Same ordering and duplicate rule as the process: inherited components first, then
			// artifact, prerequisites and parameters.
			Set<Node> components = new LinkedHashSet<>(super.componentList$());
			if (this.artifact != null) components.add(this.artifact.core$());
			if (this.prerequisites != null) components.add(this.prerequisites.core$());
			new ArrayList<>(this.parameterList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

		@Override
		protected Map<String, List<?>> variables$() {
			// Starts from an empty map rather than from super's, so only these four attributes are
			// reported; artifact, prerequisites and parameters are children, not variables.
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("created", new ArrayList(Collections.singletonList(this.created)));
			map.put("vcsCommit", new ArrayList(Collections.singletonList(this.vcsCommit)));
			map.put("jvmOptions", new ArrayList(Collections.singletonList(this.jvmOptions)));
			map.put("success", new ArrayList(Collections.singletonList(this.success)));
			return map;
		}

		@Override
		protected void addNode$(Node node) {
			super.addNode$(node);
			if (node.is("Artifact")) this.artifact = node.as(Artifact.class);
			if (node.is("Process$Deployment$Prerequisites")) this.prerequisites = node.as(Process.Deployment.Prerequisites.class);
			if (node.is("Process$Deployment$Parameter")) this.parameterList.add(node.as(Process.Deployment.Parameter.class));
		}

		@Override
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			if (node.is("Artifact")) this.artifact = null;
			if (node.is("Process$Deployment$Prerequisites")) this.prerequisites = null;
			if (node.is("Process$Deployment$Parameter")) this.parameterList.remove(node.as(Process.Deployment.Parameter.class));
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// Same pattern as the process: the first matching name wins and element 0 is kept.
			// created goes through InstantLoader.
			if (name.equalsIgnoreCase("created")) this.created = InstantLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("vcsCommit")) this.vcsCommit = StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("jvmOptions")) this.jvmOptions = StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("success")) this.success = BooleanLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// success unboxes, so a null value throws NullPointerException.
			if (name.equalsIgnoreCase("created")) this.created = (Instant) values.get(0);
			else if (name.equalsIgnoreCase("vcsCommit")) this.vcsCommit = (String) values.get(0);
			else if (name.equalsIgnoreCase("jvmOptions")) this.jvmOptions = (String) values.get(0);
			else if (name.equalsIgnoreCase("success")) this.success = (boolean) values.get(0);
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		/**
		 * Holds only the node name. Each method creates a child under this deployment's node and
		 * sets that child's attributes as one-element lists.
		 */
		public class Create {
			protected final String name;

			public Create(String name) {
				this.name = name;
			}

			/**
			 * Creates the Artifact child and sets group, artifactId and version, each as a
			 * one-element list.
			 */
			public Artifact artifact(String group, String artifactId, String version) {
				Artifact newElement = core$().graph().concept(Artifact.class).createNode(this.name, core$()).as(Artifact.class);
				newElement.core$().set(newElement, "group", Collections.singletonList(group));
				newElement.core$().set(newElement, "artifactId", Collections.singletonList(artifactId));
				newElement.core$().set(newElement, "version", Collections.singletonList(version));
				return newElement;
			}

			public Process.Deployment.Prerequisites prerequisites() {
				Process.Deployment.Prerequisites newElement = core$().graph().concept(Process.Deployment.Prerequisites.class).createNode(this.name, core$()).as(Process.Deployment.Prerequisites.class);
				return newElement;
			}

			/**
			 * The name argument is the parameter's own attribute and differs from this.name, which
			 * names the node and comes from create(name).
			 */
			public Process.Deployment.Parameter parameter(String name, String value) {
				Process.Deployment.Parameter newElement = core$().graph().concept(Process.Deployment.Parameter.class).createNode(this.name, core$()).as(Process.Deployment.Parameter.class);
				newElement.core$().set(newElement, "name", Collections.singletonList(name));
				newElement.core$().set(newElement, "value", Collections.singletonList(value));
				return newElement;
			}
		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear  {

			public void parameter(Predicate<Process.Deployment.Parameter> filter) {
				// Same copy-then-delete pattern as the process's Clear.
				new ArrayList<>(parameterList()).stream().filter(filter).forEach(Layer::delete$);
			}
		}

		/**
		 * Resource needs of a deployment: memory bounds, disk, a performance class and any number
		 * of directories to sync to servers.
		 */
		public static abstract class AbstractPrerequisites extends Layer implements Terminal {
			protected int minMemory;
			protected int maxMemory;
			protected double hdd;
			protected Performance performance;

			public enum Performance {
				High, Medium, Low
			}
			protected List<Process.Deployment.Prerequisites.SyncDirectoryToServer> syncDirectoryToServerList = new ArrayList<>();

			public AbstractPrerequisites(Node node) {
				super(node);
			}

			public int minMemory() {
				return this.minMemory;
			}

			public int maxMemory() {
				return this.maxMemory;
			}

			public double hdd() {
				return this.hdd;
			}

			public Performance performance() {
				return this.performance;
			}

			/**
			 * The memory a deployment asks for is the least it holds.
			 */
			public int memory() {
				return minMemory();
			}

			/**
			 * memory() and memory(int) both work on minMemory; memory(512) sets minMemory to 512
			 * and leaves maxMemory as it was.
			 */
			public Process.Deployment.Prerequisites memory(int value) {
				return minMemory(value);
			}

			public Process.Deployment.Prerequisites minMemory(int value) {
				this.minMemory = value;
				return (Process.Deployment.Prerequisites) this;
			}

			public Process.Deployment.Prerequisites maxMemory(int value) {
				this.maxMemory = value;
				return (Process.Deployment.Prerequisites) this;
			}

			public Process.Deployment.Prerequisites hdd(double value) {
				this.hdd = value;
				return (Process.Deployment.Prerequisites) this;
			}

			public Process.Deployment.Prerequisites performance(Performance value) {
				this.performance = value;
				return (Process.Deployment.Prerequisites) this;
			}

			public List<Process.Deployment.Prerequisites.SyncDirectoryToServer> syncDirectoryToServerList() {
				return Collections.unmodifiableList(this.syncDirectoryToServerList);
			}

			public Process.Deployment.Prerequisites.SyncDirectoryToServer syncDirectoryToServer(int index) {
				return this.syncDirectoryToServerList.get(index);
			}

			public List<Process.Deployment.Prerequisites.SyncDirectoryToServer> syncDirectoryToServerList(Predicate<Process.Deployment.Prerequisites.SyncDirectoryToServer> predicate) {
				return syncDirectoryToServerList().stream().filter(predicate).collect(Collectors.toList());
			}

			public Process.Deployment.Prerequisites.SyncDirectoryToServer syncDirectoryToServer(Predicate<Process.Deployment.Prerequisites.SyncDirectoryToServer> predicate) {
				return syncDirectoryToServerList().stream().filter(predicate).findFirst().orElse(null);
			}

			@Override
			protected List<Node> componentList$() {
				Set<Node> components = new LinkedHashSet<>(super.componentList$());
				new ArrayList<>(this.syncDirectoryToServerList).forEach(c -> components.add(c.core$()));
				return new ArrayList<>(components);
			}

			@Override
			protected Map<String, List<?>> variables$() {
				Map<String, List<?>> map = new LinkedHashMap<>();
				map.put("minMemory", new ArrayList(Collections.singletonList(this.minMemory)));
				map.put("maxMemory", new ArrayList(Collections.singletonList(this.maxMemory)));
				map.put("hdd", new ArrayList(Collections.singletonList(this.hdd)));
				// The enum constant itself is reported, or null when unset.
				map.put("performance", new ArrayList(Collections.singletonList(this.performance)));
				return map;
			}

			@Override
			protected void addNode$(Node node) {
				super.addNode$(node);
				if (node.is("Process$Deployment$Prerequisites$SyncDirectoryToServer")) this.syncDirectoryToServerList.add(node.as(Process.Deployment.Prerequisites.SyncDirectoryToServer.class));
			}

			@Override
			protected void removeNode$(Node node) {
				super.removeNode$(node);
				if (node.is("Process$Deployment$Prerequisites$SyncDirectoryToServer")) this.syncDirectoryToServerList.remove(node.as(Process.Deployment.Prerequisites.SyncDirectoryToServer.class));
			}

			@Override
			protected void load$(String name, List<?> values) {
				super.load$(name, values);
				// hdd is read through DoubleLoader. performance goes through WordLoader with the
				// Performance enum, so the stored word becomes one of High, Medium or Low.
				if (name.equalsIgnoreCase("minMemory")) this.minMemory = IntegerLoader.load(values, this).get(0);
				else if (name.equalsIgnoreCase("maxMemory")) this.maxMemory = IntegerLoader.load(values, this).get(0);
				else if (name.equalsIgnoreCase("hdd")) this.hdd = DoubleLoader.load(values, this).get(0);
				else if (name.equalsIgnoreCase("performance")) this.performance = WordLoader.load(values, Performance.class, this).get(0);
			}

			@Override
			protected void set$(String name, List<?> values) {
				super.set$(name, values);
				// minMemory, maxMemory and hdd unbox, so a null value throws NullPointerException.
				// performance accepts null.
				if (name.equalsIgnoreCase("minMemory")) this.minMemory = (int) values.get(0);
				else if (name.equalsIgnoreCase("maxMemory")) this.maxMemory = (int) values.get(0);
				else if (name.equalsIgnoreCase("hdd")) this.hdd = (double) values.get(0);
				else if (name.equalsIgnoreCase("performance")) this.performance = (Performance) values.get(0);
			}

			public Create create() {
				return new Create(null);
			}

			public Create create(String name) {
				return new Create(name);
			}

			public class Create {
				protected final String name;

				public Create(String name) {
					this.name = name;
				}

				/**
				 * directory is wrapped in a one-element list, but targetServers is passed on as
				 * the given list, because it is a multi-valued attribute.
				 */
				public Process.Deployment.Prerequisites.SyncDirectoryToServer syncDirectoryToServer(String directory, List<String> targetServers) {
					Process.Deployment.Prerequisites.SyncDirectoryToServer newElement = core$().graph().concept(Process.Deployment.Prerequisites.SyncDirectoryToServer.class).createNode(this.name, core$()).as(Process.Deployment.Prerequisites.SyncDirectoryToServer.class);
					newElement.core$().set(newElement, "directory", Collections.singletonList(directory));
					newElement.core$().set(newElement, "targetServers", targetServers);
					return newElement;
				}
			}

			public Clear clear() {
				return new Clear();
			}

			public class Clear  {

				public void syncDirectoryToServer(Predicate<Process.Deployment.Prerequisites.SyncDirectoryToServer> filter) {
					// Same copy-then-delete pattern as the other Clear classes.
					new ArrayList<>(syncDirectoryToServerList()).stream().filter(filter).forEach(Layer::delete$);
				}
			}

			/**
			 * One directory and the servers it should reach. The server list is the only
			 * multi-valued attribute in these layers.
			 */
			public static abstract class AbstractSyncDirectoryToServer extends Layer implements Terminal {
				protected String directory;
				protected List<String> targetServers = new ArrayList<>();

				public AbstractSyncDirectoryToServer(Node node) {
					super(node);
				}

				public String directory() {
					return this.directory;
				}

				/**
				 * Returns the live list, not a read-only view, so changes made through it change
				 * this layer's state and its variables$ output.
				 */
				public List<String> targetServers() {
					return this.targetServers;
				}

				public String targetServers(int index) {
					return this.targetServers.get(index);
				}

				public List<String> targetServers(Predicate<String> predicate) {
					return targetServers().stream().filter(predicate).collect(Collectors.toList());
				}

				public Process.Deployment.Prerequisites.SyncDirectoryToServer directory(String value) {
					this.directory = value;
					return (Process.Deployment.Prerequisites.SyncDirectoryToServer) this;
				}

				@Override
				protected Map<String, List<?>> variables$() {
					Map<String, List<?>> map = new LinkedHashMap<>();
					map.put("directory", new ArrayList(Collections.singletonList(this.directory)));
					// Reports the field's list itself, not a copy.
					map.put("targetServers", this.targetServers);
					return map;
				}

				@Override
				protected void load$(String name, List<?> values) {
					super.load$(name, values);
					// For targetServers the whole loaded list replaces the previous one, not just
					// element 0.
					if (name.equalsIgnoreCase("directory")) this.directory = StringLoader.load(values, this).get(0);
					else if (name.equalsIgnoreCase("targetServers")) this.targetServers = StringLoader.load(values, this);
				}

				@Override
				protected void set$(String name, List<?> values) {
					super.set$(name, values);
					// targetServers is copied into a new list, so later changes to the caller's
					// list do not reach this layer.
					if (name.equalsIgnoreCase("directory")) this.directory = (String) values.get(0);
					else if (name.equalsIgnoreCase("targetServers")) this.targetServers = new ArrayList(values);
				}

				public CesarGraph graph() {
					return core$().graph().as(CesarGraph.class);
				}
			}

			public CesarGraph graph() {
				return core$().graph().as(CesarGraph.class);
			}
		}

		/**
		 * A name-value pair attached to a deployment; both parts are single strings.
		 */
		public static abstract class AbstractParameter extends Layer implements Terminal {
			protected String name;
			protected String value;

			public AbstractParameter(Node node) {
				super(node);
			}

			public String name() {
				return this.name;
			}

			public String value() {
				return this.value;
			}

			public Process.Deployment.Parameter name(String value) {
				this.name = value;
				return (Process.Deployment.Parameter) this;
			}

			public Process.Deployment.Parameter value(String value) {
				this.value = value;
				return (Process.Deployment.Parameter) this;
			}

			@Override
			protected Map<String, List<?>> variables$() {
				Map<String, List<?>> map = new LinkedHashMap<>();
				map.put("name", new ArrayList(Collections.singletonList(this.name)));
				map.put("value", new ArrayList(Collections.singletonList(this.value)));
				return map;
			}

			@Override
			protected void load$(String name, List<?> values) {
				super.load$(name, values);
				if (name.equalsIgnoreCase("name")) this.name = StringLoader.load(values, this).get(0);
				else if (name.equalsIgnoreCase("value")) this.value = StringLoader.load(values, this).get(0);
			}

			@Override
			protected void set$(String name, List<?> values) {
				super.set$(name, values);
				// Unlike the deployment's attributes, both values here are plain casts, so null is
				// accepted.
				if (name.equalsIgnoreCase("name")) this.name = (String) values.get(0);
				else if (name.equalsIgnoreCase("value")) this.value = (String) values.get(0);
			}

			public CesarGraph graph() {
				return core$().graph().as(CesarGraph.class);
			}
		}

		public CesarGraph graph() {
			return core$().graph().as(CesarGraph.class);
		}
	}

	/**
	 * The port of the process and the operations it exposes.
	 */
	public static abstract class AbstractOperations extends Layer implements Terminal {
		protected int port;
		protected List<Operation> operationList = new ArrayList<>();

		public AbstractOperations(Node node) {
			super(node);
		}

		public int port() {
			return this.port;
		}

		public Process.Operations port(int value) {
			this.port = value;
			return (Process.Operations) this;
		}

		public List<Operation> operationList() {
			return Collections.unmodifiableList(this.operationList);
		}

		public Operation operation(int index) {
			return this.operationList.get(index);
		}

		public List<Operation> operationList(Predicate<Operation> predicate) {
			return operationList().stream().filter(predicate).collect(Collectors.toList());
		}

		public Operation operation(Predicate<Operation> predicate) {
			return operationList().stream().filter(predicate).findFirst().orElse(null);
		}

		@Override
		protected List<Node> componentList$() {
			Set<Node> components = new LinkedHashSet<>(super.componentList$());
			new ArrayList<>(this.operationList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("port", new ArrayList(Collections.singletonList(this.port)));
			return map;
		}

		@Override
		protected void addNode$(Node node) {
			super.addNode$(node);
			// Only nodes of type Operation join the list; other children are handled only by
			// super.
			if (node.is("Operation")) this.operationList.add(node.as(Operation.class));
		}

		@Override
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			if (node.is("Operation")) this.operationList.remove(node.as(Operation.class));
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("port")) this.port = IntegerLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("port")) this.port = (int) values.get(0);
		}

		public Create create() {
			return new Create(null);
		}

		public Create create(String name) {
			return new Create(name);
		}

		public class Create {
			protected final String name;

			public Create(String name) {
				this.name = name;
			}

			/**
			 * parameters is passed as the whole list, while name and description become
			 * one-element lists.
			 */
			public Operation operation(String name, List<String> parameters, String description) {
				Operation newElement = core$().graph().concept(Operation.class).createNode(this.name, core$()).as(Operation.class);
				newElement.core$().set(newElement, "name", Collections.singletonList(name));
				newElement.core$().set(newElement, "parameters", parameters);
				newElement.core$().set(newElement, "description", Collections.singletonList(description));
				return newElement;
			}
		}

		public Clear clear() {
			return new Clear();
		}

		public class Clear  {

			public void operation(Predicate<Operation> filter) {
				// Same copy-then-delete pattern as the process's Clear.
				new ArrayList<>(operationList()).stream().filter(filter).forEach(Layer::delete$);
			}
		}

		public CesarGraph graph() {
			return core$().graph().as(CesarGraph.class);
		}
	}

	/**
	 * Holds the URL of the process's log resource.
	 */
	public static abstract class AbstractRegistry extends Layer implements Terminal {
		protected URL log;

		public AbstractRegistry(Node node) {
			super(node);
		}

		public URL log() {
			return this.log;
		}

		public Process.Registry log(URL url, String destination) {
			// A null source clears the log without saving anything. Otherwise the graph core's
			// save gets the data, the destination, the current URL and this layer's node, and the
			// URL it returns replaces the field.
			if (url == null) this.log = null;
			else
				this.log = graph().core$().save(url, destination, this.log, core$());
			return (Process.Registry) this;
		}

		public Process.Registry log(InputStream stream, String destination) {
			// Same rule as the URL form, for data read from a stream.
			if (stream == null) this.log = null;
			else
				this.log = graph().core$().save(stream, destination, this.log, core$());
			return (Process.Registry) this;
		}

		@Override
		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("log", new ArrayList(Collections.singletonList(this.log)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// log is loaded as a resource URL through ResourceLoader and keeps element 0.
			if (name.equalsIgnoreCase("log")) this.log = ResourceLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// log takes the URL as given, without a save.
			if (name.equalsIgnoreCase("log")) this.log = (URL) values.get(0);
		}

		public CesarGraph graph() {
			return core$().graph().as(CesarGraph.class);
		}
	}

	@Override
	public CesarGraph graph() {
		// Views the owning graph as CesarGraph; each nested layer defines the same accessor for
		// its own node.
		return core$().graph().as(CesarGraph.class);
	}
}

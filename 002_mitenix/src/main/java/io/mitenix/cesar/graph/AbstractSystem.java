/*
 * A System layer over a graph Node. It holds scalar properties (url, logo, started, debugging,
 * debugPort, a consul reference, statusRef) and component children: one Artifact, a list of
 * Deployments, one Operations and one Registry. Deployment in turn owns Prerequisites and
 * Parameter children, and Operations owns Operation children. The node machinery fills the fields
 * through load$ from raw values, through set$ from typed values, and through addNode$ and
 * removeNode$ for children. variables$ and componentList$ report the same state back. The Create
 * inner classes build child nodes under the owning node, and the Clear classes delete the children
 * that match a filter.
 */
package io.mitenix.cesar.graph;

import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.BooleanLoader;
import io.mitenix.tara.magritte.loaders.DoubleLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.loaders.ResourceLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class AbstractSystem extends Identifiable implements Component, Terminal {
	protected String url;
	protected URL logo;
	protected boolean started;
	protected boolean debugging;
	protected int debugPort;
	protected ServerConsul consul;
	protected List<Issue> activeIssueSensors = new ArrayList<>();
	protected String statusRef;
	protected Artifact artifact;
	protected List<Deployment> deploymentList = new ArrayList<>();
	protected Operations operations;
	protected Registry registry;

    public AbstractSystem(Node node) {
        super(node);
    }

	public String url() {
		return this.url;
	}

	public URL logo() {
		return this.logo;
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

	public ServerConsul consul() {
		return this.consul;
	}

	public String statusRef() {
		return this.statusRef;
	}

	/**
	 * Each fluent setter casts this to System, so chaining works only when the runtime object is a
	 * System; any other subclass gets a ClassCastException.
	 */
	public System url(String value) {this.url = value;return (System) this;}
	/**
	 * The field takes whatever URL the graph core's save call returns. The current logo, the
	 * destination name and this node's core are passed to it.
	 */
	public System logo(URL url, String destiny) {
		this.logo = graph().core$().save(url, destiny, this.logo, core$());
		return (System) this;
	}

	public System logo(InputStream stream, String destiny) {
		this.logo = graph().core$().save(stream, destiny, this.logo, core$());
		return (System) this;
	}
	public System started(boolean value) {this.started = value;return (System) this;}
	public System debugging(boolean value) {this.debugging = value;return (System) this;}
	public System debugPort(int value) {this.debugPort = value;return (System) this;}
	public System consul(ServerConsul value) {this.consul = value;return (System) this;}
	public System statusRef(String value) {this.statusRef = value;return (System) this;}
	public Artifact artifact() {
		return this.artifact;
	}

	/**
	 * The list is a read-only view, so later addNode$ or removeNode$ changes show through it, and
	 * callers cannot add or remove entries.
	 */
	public List<Deployment> deploymentList() {
		return Collections.unmodifiableList(this.deploymentList);
	}

	/**
	 * Throws IndexOutOfBoundsException outside 0..size-1; for example, index 2 fails on a list of
	 * two deployments.
	 */
	public Deployment deployment(int index) {
		return this.deploymentList.get(index);
	}

	/**
	 * Returns a new list built from the matches, so later changes to the deployments do not affect
	 * it.
	 */
	public List<Deployment> deploymentList(Predicate<Deployment> predicate) {
		return deploymentList().stream().filter(predicate).collect(Collectors.toList());
	}

	public Operations operations() {
		return this.operations;
	}

	public Registry registry() {
		return this.registry;
	}

	public System artifact(Artifact value) {this.artifact = value;return (System) this;}
	public System operations(Operations value) {this.operations = value;return (System) this;}
	public System registry(Registry value) {this.registry = value;return (System) this;}
	@SuppressWarnings("unchecked")
	@Override
	protected List<Node> componentList$() {
		// The LinkedHashSet keeps the superclass components first and drops repeats. After them
		// come the artifact, the deployments in list order, operations, and registry. Null single
		// children are skipped.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		if (this.artifact != null) components.add(this.artifact.core$());
		new ArrayList<>(this.deploymentList).forEach(c -> components.add(c.core$()));
		if (this.operations != null) components.add(this.operations.core$());
		if (this.registry != null) components.add(this.registry.core$());
		return new ArrayList<>(components);
	}

	/**
	 * Each scalar goes in as a one-element list, and primitives are boxed, so a started value of
	 * false becomes [false]. A null url or logo still gives a list holding null. Only a null
	 * consul gives an empty list.
	 */
	protected Map<String, List<?>>variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("url", new ArrayList<>(Collections.singletonList(this.url)));
		map.put("logo", new ArrayList<>(Collections.singletonList(this.logo)));
		map.put("started", new ArrayList<>(Collections.singletonList(this.started)));
		map.put("debugging", new ArrayList<>(Collections.singletonList(this.debugging)));
		map.put("debugPort", new ArrayList<>(Collections.singletonList(this.debugPort)));
		map.put("consul", this.consul != null ? new ArrayList<>(Collections.singletonList(this.consul)) : Collections.emptyList());
		map.put("statusRef", new ArrayList<>(Collections.singletonList(this.statusRef)));
		return map;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void addNode$(Node node) {
		super.addNode$(node);
		if (node.is("Artifact")) this.artifact = node.as(Artifact.class);
		if (node.is("System$Deployment")) this.deploymentList.add(node.as(Deployment.class));
		if (node.is("System$Operations")) this.operations = node.as(Operations.class);
		if (node.is("System$Registry")) this.registry = node.as(Registry.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("Artifact")) this.artifact = null;
		if (node.is("System$Deployment")) this.deploymentList.remove(node.as(Deployment.class));
		if (node.is("System$Operations")) this.operations = null;
		if (node.is("System$Registry")) this.registry = null;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		if (name.equalsIgnoreCase("url")) this.url = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("logo")) this.logo = ResourceLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("started")) this.started = BooleanLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("debugging")) this.debugging = BooleanLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("debugPort")) this.debugPort = IntegerLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("consul")) this.consul = NodeLoader.load(values, ServerConsul.class, this).get(0);
		else if (name.equalsIgnoreCase("statusRef")) this.statusRef = StringLoader.load(values, this).get(0);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		if (name.equalsIgnoreCase("url")) this.url = (String) values.get(0);
		else if (name.equalsIgnoreCase("logo")) this.logo = (URL) values.get(0);
		else if (name.equalsIgnoreCase("started")) this.started = (java.lang.Boolean) values.get(0);
		else if (name.equalsIgnoreCase("debugging")) this.debugging = (java.lang.Boolean) values.get(0);
		else if (name.equalsIgnoreCase("debugPort")) this.debugPort = (java.lang.Integer) values.get(0);
		else if (name.equalsIgnoreCase("consul")) this.consul = values.get(0) != null ? ((ServerConsul) core$().graph().load(((Layer) values.get(0)).core$().id()).as(ServerConsul.class)) : null;
		else if (name.equalsIgnoreCase("statusRef")) this.statusRef = (String) values.get(0);
	}

	/**
	 * Passes a null name on to createNode for each node it builds.
	 */
	public Create create() {
		return new AbstractSystem.Create(null);
	}
	public Create create(String name) {
		return new AbstractSystem.Create(name);
	}
	/**
	 * Every node it creates is made with this system's node as owner, so each one becomes a child
	 * of this System.
	 */
	public class Create extends Identifiable.Create {
		public Create(String name) {
			super(name);

		}

		/**
		 * The three coordinates are written as the new node's group, artifactId and version
		 * variables, each wrapped in a one-element list.
		 */
		public Artifact artifact(String group, String artifactId, String version) {
			Artifact newElement = core$().graph().concept(Artifact.class).createNode(this.name, AbstractSystem.this.core$()).as(Artifact.class);
				newElement.core$().set(newElement, "group", Collections.singletonList(group));
				newElement.core$().set(newElement, "artifactId", Collections.singletonList(artifactId));
				newElement.core$().set(newElement, "version", Collections.singletonList(version));
			return newElement;
		}

		public Deployment deployment() {
			Deployment newElement = core$().graph().concept(Deployment.class).createNode(this.name, AbstractSystem.this.core$()).as(Deployment.class);
			return newElement;
		}

		public Operations operations() {
			Operations newElement = core$().graph().concept(Operations.class).createNode(this.name, AbstractSystem.this.core$()).as(Operations.class);
			return newElement;
		}

		public Registry registry() {
			Registry newElement = core$().graph().concept(Registry.class).createNode(this.name, AbstractSystem.this.core$()).as(Registry.class);
			return newElement;
		}
	}
	public Clear clear() {
		return new Clear();
	}
	public class Clear {

		/**
		 * Works on a copy of the list, so a removal from deploymentList during delete$ cannot
		 * disturb the stream being read.
		 */
		public void deployment(Predicate<Deployment> filter) {
			new ArrayList<>(AbstractSystem.this.deploymentList()).stream().filter(filter).forEach(Layer::delete$);
		}

	}
	/**
	 * A deployment of the system. It holds a success flag, an optional Prerequisites child and a
	 * list of Parameter children, and it keeps them up to date the same way the outer class does.
	 */
	public static class Deployment extends Layer implements Terminal {
		protected boolean success;
		protected Prerequisites prerequisites;
		protected List<Parameter> parameterList = new ArrayList<>();

        public Deployment(Node node) {
            super(node);
        }

		public boolean success() {
			return this.success;
		}

		public Deployment success(boolean value) {this.success = value;return this;}

		public Prerequisites prerequisites() {
			return this.prerequisites;
		}

		public List<Parameter> parameterList() {
			return Collections.unmodifiableList(this.parameterList);
		}

		public Parameter parameter(int index) {
			return this.parameterList.get(index);
		}

		public List<Parameter> parameterList(Predicate<Parameter> predicate) {
			return parameterList().stream().filter(predicate).collect(Collectors.toList());
		}

		public Deployment prerequisites(Prerequisites value) {this.prerequisites = value;return this;}
		@SuppressWarnings("unchecked")
		@Override
		protected List<Node> componentList$() {
			Set<Node> components = new LinkedHashSet<>(super.componentList$());
			if (this.prerequisites != null) components.add(this.prerequisites.core$());
			new ArrayList<>(this.parameterList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

/**
 * Unlike the outer variables$, this one starts from an empty map, so success is its only entry.
 */
protected Map<String, List<?>>variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("success", new ArrayList<>(Collections.singletonList(this.success)));
			return map;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void addNode$(Node node) {
			super.addNode$(node);
			if (node.is("System$Deployment$Prerequisites")) this.prerequisites = node.as(Prerequisites.class);
			if (node.is("System$Deployment$Parameter")) this.parameterList.add(node.as(Parameter.class));
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			// Clears prerequisites when any Prerequisites node is removed. For parameters, only
			// the first equal entry is removed.
			if (node.is("System$Deployment$Prerequisites")) this.prerequisites = null;
			if (node.is("System$Deployment$Parameter")) this.parameterList.remove(node.as(Parameter.class));
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if (name.equalsIgnoreCase("success")) this.success = BooleanLoader.load(values, this).get(0);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			// A null value throws NullPointerException when it is unboxed to boolean.
			if (name.equalsIgnoreCase("success")) this.success = (java.lang.Boolean) values.get(0);
		}

		public Create create() {
			return new Create(null);
		}
		public Create create(String name) {
			return new Create(name);
		}
		/**
		 * A plain holder for the node name, unrelated to the outer Create. Nodes it makes are
		 * owned by Deployment.this.
		 */
		public class Create {

		protected final String name;

			public Create(String name) {

				this.name = name;
			}

			public Prerequisites prerequisites() {
				Prerequisites newElement = core$().graph().concept(Prerequisites.class).createNode(this.name, Deployment.this.core$()).as(Prerequisites.class);
				return newElement;
			}

			/**
			 * The name argument shadows nothing here. this.name is the node name from the Create,
			 * and the name argument is stored as the Parameter's "name" variable. For example,
			 * create("p1").parameter("timeout", "30") makes node p1 with name "timeout" and value
			 * "30".
			 */
			public Parameter parameter(String name, String value) {
				Parameter newElement = core$().graph().concept(Parameter.class).createNode(this.name, Deployment.this.core$()).as(Parameter.class);
				newElement.core$().set(newElement, "name", Collections.singletonList(name));
				newElement.core$().set(newElement, "value", Collections.singletonList(value));
				return newElement;
			}
		}
		public Clear clear() {
			return new Clear();
		}
		public class Clear {

			public void parameter(Predicate<Parameter> filter) {
				// Deletes from a copy of the parameter list, so removals made during delete$ do
				// not affect the iteration.
				new ArrayList<>(Deployment.this.parameterList()).stream().filter(filter).forEach(Layer::delete$);
			}

		}
		/**
		 * Resource needs of a deployment: memory as an int, hdd as a double, and a Performance
		 * level from the enum below.
		 */
		public static class Prerequisites extends Layer implements Terminal {
			public enum Performance {
				High, Medium, Low
			}

			protected int memory;
			protected double hdd;
			protected Performance performance;

            public Prerequisites(Node node) {
                super(node);
            }

			public int memory() {
				return this.memory;
			}

			public double hdd() {
				return this.hdd;
			}

			public Performance performance() {
				return this.performance;
			}

			public Prerequisites memory(int value) {this.memory = value;return this;}
			public Prerequisites hdd(double value) {this.hdd = value;return this;}
			public Prerequisites performance(Performance value) {this.performance = value;return this;}
			@SuppressWarnings("unchecked")
			protected Map<String, List<?>>variables$() {
				// Starts from an empty map, not the superclass map. A null performance still shows
				// up as a one-element list holding null.
				Map<String, List<?>> map = new LinkedHashMap<>();
				map.put("memory", new ArrayList<>(Collections.singletonList(this.memory)));
			map.put("hdd", new ArrayList<>(Collections.singletonList(this.hdd)));
			map.put("performance", new ArrayList<>(Collections.singletonList(this.performance)));
				return map;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void load$(String name, List<?> values) {
				super.load$(name, values);
				// The checks form an else-if chain, so exactly one field is set per name.
				// performance is parsed by WordLoader into the Performance enum, and an empty
				// values list throws when get(0) is read.
				if (name.equalsIgnoreCase("memory")) this.memory = IntegerLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("hdd")) this.hdd = DoubleLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("performance")) this.performance = WordLoader.load(values, AbstractSystem.Deployment.Prerequisites.Performance.class, this).get(0);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void set$(String name, List<?> values) {
				super.set$(name, values);
				// Casts fail with ClassCastException on the wrong type, and a null memory or hdd
				// throws NullPointerException when unboxed.
				if (name.equalsIgnoreCase("memory")) this.memory = (java.lang.Integer) values.get(0);
			else if (name.equalsIgnoreCase("hdd")) this.hdd = (java.lang.Double) values.get(0);
			else if (name.equalsIgnoreCase("performance")) this.performance = (AbstractSystem.Deployment.Prerequisites.Performance) values.get(0);
			}
			public CesarGraph graph() {
				return (CesarGraph) core$().graph().as(CesarGraph.class);
			}
		}

		/**
		 * A name and value string pair attached to a Deployment.
		 */
		public static class Parameter extends Layer implements Terminal {
			protected String name;
			protected String value;

            public Parameter(Node node) {
                super(node);
            }

			public String name() {
				return this.name;
			}

			public String value() {
				return this.value;
			}

			public Parameter name(String value) {this.name = value;return this;}
			public Parameter value(String value) {this.value = value;return this;}
			@SuppressWarnings("unchecked")
			protected Map<String, List<?>>variables$() {
				Map<String, List<?>> map = new LinkedHashMap<>();
				map.put("name", new ArrayList<>(Collections.singletonList(this.name)));
			map.put("value", new ArrayList<>(Collections.singletonList(this.value)));
				return map;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void load$(String name, List<?> values) {
				super.load$(name, values);
				// Here name is the variable being loaded, and this.name is the field. Loading
				// "name" with ["timeout"] sets the field to "timeout".
				if (name.equalsIgnoreCase("name")) this.name = StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("value")) this.value = StringLoader.load(values, this).get(0);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void set$(String name, List<?> values) {
				super.set$(name, values);
				if (name.equalsIgnoreCase("name")) this.name = (String) values.get(0);
			else if (name.equalsIgnoreCase("value")) this.value = (String) values.get(0);
			}
			public CesarGraph graph() {
				return (CesarGraph) core$().graph().as(CesarGraph.class);
			}
		}
		public CesarGraph graph() {
			return (CesarGraph) core$().graph().as(CesarGraph.class);
		}
	}
	/**
	 * Holds a port and Operation children. Children are found with the plain concept name
	 * "Operation", not a "System$" prefixed one.
	 */
	public static class Operations extends Layer implements Terminal {
		protected int port;
		protected List<Operation> operationList = new ArrayList<>();

        public Operations(Node node) {
            super(node);
        }

		public int port() {
			return this.port;
		}

		public Operations port(int value) {this.port = value;return this;}
		public List<Operation> operationList() {
			return Collections.unmodifiableList(this.operationList);
		}

		public Operation operation(int index) {
			return this.operationList.get(index);
		}

		public List<Operation> operationList(Predicate<Operation> predicate) {
			return operationList().stream().filter(predicate).collect(Collectors.toList());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected List<Node> componentList$() {
			Set<Node> components = new LinkedHashSet<>(super.componentList$());
			// Operations reports its Operation nodes after the superclass components, with repeats
			// removed by the set.
			new ArrayList<>(this.operationList).forEach(c -> components.add(c.core$()));
			return new ArrayList<>(components);
		}

		@SuppressWarnings("unchecked")
		protected Map<String, List<?>>variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("port", new ArrayList<>(Collections.singletonList(this.port)));
			return map;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void addNode$(Node node) {
			super.addNode$(node);
			if (node.is("Operation")) this.operationList.add(node.as(Operation.class));
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			// Removes only the first equal Operation from the list.
			if (node.is("Operation")) this.operationList.remove(node.as(Operation.class));
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// Takes the first loaded integer, so an empty values list throws
			// IndexOutOfBoundsException.
			if (name.equalsIgnoreCase("port")) this.port = IntegerLoader.load(values, this).get(0);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("port")) this.port = (java.lang.Integer) values.get(0);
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
			 * parameters is passed through as the whole list, not wrapped, so an Operation can
			 * hold several parameter strings. name and description are one-element lists.
			 * this.name is the node name, and the name argument becomes the Operation's "name"
			 * variable.
			 */
			public Operation operation(String name, List<String> parameters, String description) {
				Operation newElement = core$().graph().concept(Operation.class).createNode(this.name, Operations.this.core$()).as(Operation.class);
				newElement.core$().set(newElement, "name", Collections.singletonList(name));
				newElement.core$().set(newElement, "parameters", parameters);
				newElement.core$().set(newElement, "description", Collections.singletonList(description));
				return newElement;
			}
		}
		public Clear clear() {
			return new Clear();
		}
		public class Clear {

			public void operation(Predicate<Operation> filter) {
				// Deletes from a copy of the operation list, so removals during delete$ cannot
				// disturb the iteration.
				new ArrayList<>(Operations.this.operationList()).stream().filter(filter).forEach(Layer::delete$);
			}

		}
		public CesarGraph graph() {
			return (CesarGraph) core$().graph().as(CesarGraph.class);
		}
	}
	/**
	 * Holds a log resource URL. Unlike the System setters, its setters return this Registry.
	 */
	public static class Registry extends Layer implements Terminal {
		protected URL log;

        public Registry(Node node) {
            super(node);
        }

		public URL log() {
			return this.log;
		}

		public Registry log(URL url, String destiny) {
			// Keeps the URL returned by save, which is given the previous log as well as the
			// destination and this node's core.
			this.log = graph().core$().save(url, destiny, this.log, core$());
			return this;
		}

		public Registry log(InputStream stream, String destiny) {
			this.log = graph().core$().save(stream, destiny, this.log, core$());
			return this;
		}
		@SuppressWarnings("unchecked")
		protected Map<String, List<?>>variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("log", new ArrayList<>(Collections.singletonList(this.log)));
			return map;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// Takes the first resource that ResourceLoader resolves for "log".
			if (name.equalsIgnoreCase("log")) this.log = ResourceLoader.load(values, this).get(0);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("log")) this.log = (URL) values.get(0);
		}
		public CesarGraph graph() {
			return (CesarGraph) core$().graph().as(CesarGraph.class);
		}
	}
	/**
	 * Views the graph that owns this node as a CesarGraph; the nested types each define the same
	 * view.
	 */
	public CesarGraph graph() {
		return (CesarGraph) core$().graph().as(CesarGraph.class);
	}
}

/*
 * Models a Maven artifact node: its coordinates, a classpath prefix, a computed identifier and the
 * repositories it is fetched from, each repository possibly holding credentials as a nested child.
 * Slot values arrive by two paths: load$ converts stored values through the loaders when the node
 * is read, and set$ takes already typed values when code changes them. variables$ reports the
 * slots back as one-element lists, while addNode$ and removeNode$ keep the child references in
 * step with the node. Create makes a new repository under this artifact.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Expression;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.FunctionLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Maven artifact a deployment runs, with the repositories it is fetched from. Its identifier
 * is the slot "group:artifactId:version".
 */
public class Artifact extends Layer implements Terminal {
	protected String group;
	protected String artifactId;
	protected String version;
	protected String classpathPrefix;
	/**
	 * An expression, not a stored string; it stays null until load$ or set$ receives the
	 * identifier slot, so identifier() needs that slot to have been given first.
	 */
	protected Expression<String> identifier;
	protected List<Artifactory> artifactoryList = new ArrayList<>();

	public Artifact(Node node) {
		super(node);
	}

	public String group() {
		return this.group;
	}

	public String artifactId() {
		return this.artifactId;
	}

	public String version() {
		return this.version;
	}

	public String classpathPrefix() {
		return this.classpathPrefix;
	}

	public String identifier() {
		// Evaluates the expression at call time; the result is computed on each call, not cached.
		return this.identifier.value();
	}

	/**
	 * The only coordinate with a public setter here; it writes the field directly rather than
	 * going through set$.
	 */
	public Artifact classpathPrefix(String value) {
		this.classpathPrefix = value;
		return this;
	}

	public List<Artifactory> artifactoryList() {
		return Collections.unmodifiableList(this.artifactoryList);
	}

	@Override
	protected List<Node> componentList$() {
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		new ArrayList<>(this.artifactoryList).forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// The LinkedHashMap keeps the slots in declaration order, and each value is wrapped in a
		// mutable one-element list even when it is null.
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("group", new ArrayList<>(Collections.singletonList(this.group)));
		map.put("artifactId", new ArrayList<>(Collections.singletonList(this.artifactId)));
		map.put("version", new ArrayList<>(Collections.singletonList(this.version)));
		map.put("classpathPrefix", new ArrayList<>(Collections.singletonList(this.classpathPrefix)));
		// The expression object itself is exported, not its evaluated value.
		map.put("identifier", new ArrayList<>(Collections.singletonList(this.identifier)));
		return map;
	}

	@Override
	protected void addNode$(Node node) {
		super.addNode$(node);
		// Nested concepts are matched by the name Artifact$Artifactory, where $ marks nesting; a
		// child of any other type is left to the parent layer.
		if (node.is("Artifact$Artifactory")) this.artifactoryList.add(node.as(Artifactory.class));
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("Artifact$Artifactory")) this.artifactoryList.remove(node.as(Artifactory.class));
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Names are matched ignoring case, and the loader's first converted value is kept. A name
		// matching none of these branches reaches only the parent layer.
		if (name.equalsIgnoreCase("group")) this.group = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("artifactId")) this.artifactId = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("version")) this.version = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("classpathPrefix")) this.classpathPrefix = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("identifier")) this.identifier = FunctionLoader.load(values, this, Expression.class).get(0);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Values here are already typed, so a plain cast replaces the loader, and a value of
		// another type throws ClassCastException. The identifier still goes through
		// FunctionLoader, since its value has to become an Expression bound to this layer.
		if (name.equalsIgnoreCase("group")) this.group = (String) values.get(0);
		else if (name.equalsIgnoreCase("artifactId")) this.artifactId = (String) values.get(0);
		else if (name.equalsIgnoreCase("version")) this.version = (String) values.get(0);
		else if (name.equalsIgnoreCase("classpathPrefix")) this.classpathPrefix = (String) values.get(0);
		else if (name.equalsIgnoreCase("identifier")) this.identifier = FunctionLoader.load(values.get(0), this, Expression.class);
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

		public Artifactory artifactory(String url, String mavenId) {
			// The repository is created under this artifact's node with Create's name, and url and
			// mavenId are then set through the core, each as a one-element list.
			Artifactory newElement = core$().graph().concept(Artifactory.class).createNode(this.name, Artifact.this.core$()).as(Artifactory.class);
			newElement.core$().set(newElement, "url", Collections.singletonList(url));
			newElement.core$().set(newElement, "mavenId", Collections.singletonList(mavenId));
			return newElement;
		}
	}

	/**
	 * A Maven repository, by url and id, with its optional credentials.
	 */
	public static class Artifactory extends Layer implements Terminal {
		protected String url;
		protected String mavenId;
		/**
		 * A single child slot: addNode$ sets it when an Authentication child appears and
		 * removeNode$ sets it to null; null means the repository has no credentials.
		 */
		protected Authentication authentication;

		public Artifactory(Node node) {
			super(node);
		}

		public String url() {
			return this.url;
		}

		public String mavenId() {
			return this.mavenId;
		}

		public Authentication authentication() {
			return this.authentication;
		}

		@Override
		protected List<Node> componentList$() {
			Set<Node> components = new LinkedHashSet<>(super.componentList$());
			// Added only when present, so a repository without credentials lists just the parent's
			// components.
			if (this.authentication != null) components.add(this.authentication.core$());
			return new ArrayList<>(components);
		}

		@Override
		protected Map<String, List<?>> variables$() {
			// Only url and mavenId are exported as slots; the credentials live in a child node.
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("url", new ArrayList<>(Collections.singletonList(this.url)));
			map.put("mavenId", new ArrayList<>(Collections.singletonList(this.mavenId)));
			return map;
		}

		@Override
		protected void addNode$(Node node) {
			super.addNode$(node);
			// A child of the nested Authentication concept becomes this repository's credentials,
			// replacing any earlier reference.
			if (node.is("Artifact$Artifactory$Authentication")) this.authentication = node.as(Authentication.class);
		}

		@Override
		protected void removeNode$(Node node) {
			super.removeNode$(node);
			if (node.is("Artifact$Artifactory$Authentication")) this.authentication = null;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			// Same scheme as the artifact: names matched ignoring case, the first loaded string
			// kept, other names left to the parent.
			if (name.equalsIgnoreCase("url")) this.url = StringLoader.load(values, this).get(0);
			else if (name.equalsIgnoreCase("mavenId")) this.mavenId = StringLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if (name.equalsIgnoreCase("url")) this.url = (String) values.get(0);
			else if (name.equalsIgnoreCase("mavenId")) this.mavenId = (String) values.get(0);
		}

		/**
		 * The user and password the repository asks for.
		 */
		public static class Authentication extends Layer implements Terminal {
			/**
			 * Both values are held exactly as loaded or set.
			 */
			protected String user;
			protected String password;

			public Authentication(Node node) {
				super(node);
			}

			public String user() {
				return this.user;
			}

			public String password() {
				return this.password;
			}

			@Override
			protected Map<String, List<?>> variables$() {
				Map<String, List<?>> map = new LinkedHashMap<>();
				// Both values are exported as they are, the password included, each in a
				// one-element list.
				map.put("user", new ArrayList<>(Collections.singletonList(this.user)));
				map.put("password", new ArrayList<>(Collections.singletonList(this.password)));
				return map;
			}

			@Override
			protected void load$(String name, List<?> values) {
				super.load$(name, values);
				if (name.equalsIgnoreCase("user")) this.user = StringLoader.load(values, this).get(0);
				else if (name.equalsIgnoreCase("password")) this.password = StringLoader.load(values, this).get(0);
			}

			@Override
			protected void set$(String name, List<?> values) {
				super.set$(name, values);
				if (name.equalsIgnoreCase("user")) this.user = (String) values.get(0);
				else if (name.equalsIgnoreCase("password")) this.password = (String) values.get(0);
			}
		}
	}

	/**
	 * Views the node's graph as this model's CesarGraph.
	 */
	public CesarGraph graph() {
		return this.core$().graph().as(CesarGraph.class);
	}
}

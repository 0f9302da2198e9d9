/*
 * Wraps a project node, keeping a list of its System children and passing its label through to the
 * sumus Entity facet of the same node. Every load$ and set$ goes first to the parent layer and
 * then to the Entity facet, so both see each value. Feeders are not children: they are found by
 * scanning the graph for those whose owner equals this project. Create builds systems or datalakes
 * under this project's node.
 */
package io.mitenix.cesar.graph;

import io.mitenix.sumus.graph.Entity;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A project: its label (on its sumus entity), its systems and the feeders it owns.
 */
public abstract class AbstractProject extends Layer implements Terminal {
	/**
	 * The same node viewed as an Entity, set when the field is built so that label, load$ and set$
	 * can forward to it.
	 */
	protected Entity _metaType = this.core$().as(Entity.class);
	protected List<System> systemList = new ArrayList<>();

	public AbstractProject(Node node) {
		super(node);
	}

	public String label() {
		return this._metaType.label();
	}

	public Project label(String value) {
		this._metaType.label(value);
		// Returns this cast to Project, so it only works when the concrete layer is a Project.
		return (Project) this;
	}

	public List<System> systemList() {
		return Collections.unmodifiableList(this.systemList);
	}

	public List<Feeder> feeders() {
		// Scans the whole feeder list of the graph on every call and keeps the feeders whose owner
		// equals this layer.
		return graph().feederList(f -> this.equals(f.owner())).collect(Collectors.toList());
	}

	@Override
	protected List<Node> componentList$() {
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		new ArrayList<>(this.systemList).forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}

	@Override
	protected void addNode$(Node node) {
		super.addNode$(node);
		if (node.is("System")) this.systemList.add(node.as(System.class));
	}

	@Override
	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("System")) this.systemList.remove(node.as(System.class));
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Every slot name is forwarded, not only label; the Entity facet decides which names it
		// keeps.
		this.core$().load(this._metaType, name, values);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		this.core$().set(this._metaType, name, values);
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

		public System system(String label, String url) {
			return system(System.class, label, url);
		}

		public Datalake datalake(String label, String url) {
			return system(Datalake.class, label, url);
		}

		/**
		 * Shared by system and datalake: the class picks the concept, so a Datalake is built the
		 * same way with only its type changed.
		 */
		private <T extends System> T system(Class<T> type, String label, String url) {
			T newElement = core$().graph().concept(type).createNode(this.name, AbstractProject.this.core$()).as(type);
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			newElement.core$().set(newElement, "url", Collections.singletonList(url));
			return newElement;
		}
	}

	public CesarGraph graph() {
		return this.core$().graph().as(CesarGraph.class);
	}
}

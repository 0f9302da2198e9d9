/*
 * Graph layer that groups units under a label. The graph calls addNode$ and removeNode$ as child
 * nodes change, which keeps unitList in step with its Unit children. componentList$ reports those
 * units alongside the inherited components, and Create builds new Device or Server children under
 * this node. Label reads and writes go through the Entity metatype view of the same node.
 */
package io.mitenix.cesar.graph;

import io.mitenix.sumus.graph.Entity;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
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

@SuppressWarnings("all")
public class Infrastructure extends Layer implements Terminal {
	/**
	 * Kept in insertion order by addNode$; callers see it only through read-only views or filtered
	 * copies.
	 */
	protected List<Unit> unitList = new ArrayList<>();
	protected Entity _metaType = this.core$().as(Entity.class);

	public Infrastructure(Node node) {
		super(node);
	}

	public String label() {
		return this._metaType.label();
	}

	public Infrastructure label(String value) {
		this._metaType.label(value);
		return this;
	}

	public List<Unit> unitList() {
		return Collections.unmodifiableList(this.unitList);
	}

	public Unit unit(int index) {
		return this.unitList.get(index);
	}

	/**
	 * Returns a new list of matches on each call, so changing it leaves unitList untouched.
	 */
	public List<Unit> unitList(Predicate<Unit> predicate) {
		return this.unitList().stream().filter(predicate).collect(Collectors.toList());
	}

	protected List<Node> componentList$() {
		// The LinkedHashSet drops units that super already listed while keeping first-seen order.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		this.unitList.stream().forEach(c -> components.add(c.core$()));
		return new ArrayList<>(components);
	}

	protected Map<String, List<?>> variables$() {
		// Unlike Deploy, this starts from an empty map instead of the parent's variables, so only
		// label is saved from this level.
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("label", new ArrayList<>(Collections.singletonList(this._metaType.label())));
		return map;
	}

	protected void addNode$(Node node) {
		super.addNode$(node);
		if (node.is("Unit"))
			this.unitList.add(node.as(Unit.class));
	}

	protected void removeNode$(Node node) {
		super.removeNode$(node);
		if (node.is("Unit"))
			this.unitList.remove(node.as(Unit.class));
	}

	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Each variable is also handed to the node core together with the metatype view.
		this.core$().load(this._metaType, name, values);
	}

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

	public Clear clear() {
		return new Clear();
	}

	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}

		/**
		 * The new node is a child of this layer, named by the name given to create (null from
		 * create()). Its fields are then set one at a time, each wrapped in a single-element list.
		 */
		public Device device(String alias, String label) {
			Device newElement = Infrastructure.this.core$().graph().concept(Device.class).createNode(this.name, Infrastructure.this.core$()).as(Device.class);
			newElement.core$().set(newElement, "alias", Collections.singletonList(alias));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}

		public Server server(String alias, String ip, String url, io.mitenix.cesar.graph.Server.Performance performance, String label) {
			Server newElement = Infrastructure.this.core$().graph().concept(Server.class).createNode(this.name, Infrastructure.this.core$()).as(Server.class);
			newElement.core$().set(newElement, "alias", Collections.singletonList(alias));
			newElement.core$().set(newElement, "ip", Collections.singletonList(ip));
			newElement.core$().set(newElement, "url", Collections.singletonList(url));
			newElement.core$().set(newElement, "performance", Collections.singletonList(performance));
			newElement.core$().set(newElement, "label", Collections.singletonList(label));
			return newElement;
		}
	}

	public class Clear {
	}

	public io.mitenix.cesar.graph.CesarGraph graph() {
		return (io.mitenix.cesar.graph.CesarGraph) this.core$().graph().as(io.mitenix.cesar.graph.CesarGraph.class);
	}
}

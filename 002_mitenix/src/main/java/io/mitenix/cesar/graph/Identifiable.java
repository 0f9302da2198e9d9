/*
 * Wraps a graph node as a layer holding a label, an alias, lists of issue sensors and current
 * issues, and responsibles. The label is kept in the node's sumus Entity layer, reached through
 * _metaType. Every load$ and set$ call goes first to the parent, then to that Entity layer, and
 * only then to the fields here, so each variable name gets all three chances to be handled.
 * variables$ reports the same values by name, and graph() views the owning graph as a CesarGraph.
 */
package io.mitenix.cesar.graph;

import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.sumus.graph.Entity;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Terminal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Base of every element issues are raised on: its label (on its sumus entity), alias, issue
 * sensors, current issues and responsibles.
 */
public abstract class Identifiable extends Layer implements Terminal {
	protected String alias;
	protected List<Issue> activeIssueSensors = new ArrayList<>();
	protected List<Issue> currentIssues = new ArrayList<>();
	protected List<Responsible> responsibles = new ArrayList<>();
	/**
	 * Field initializers run after super(node) returns, so core$() is usable here.
	 */
	protected Entity _metaType = this.core$().as(Entity.class);

	public Identifiable(Node node) {
		super(node);
	}

	public String label() {
		return this._metaType.label();
	}

	public Identifiable label(String value) {
		this._metaType.label(value);
		return this;
	}

	public String alias() {
		return this.alias;
	}

	public Identifiable alias(String value) {
		this.alias = value;
		return this;
	}

	public List<Issue> activeIssueSensors() {
		return this.activeIssueSensors;
	}

	public List<Issue> currentIssues() {
		return this.currentIssues;
	}

	public List<Responsible> responsibles() {
		return this.responsibles;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		// Label and alias go in as fresh one-element lists. The three lists go in as the live
		// fields themselves, so changing a list taken from the map changes this layer.
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		map.put("label", new ArrayList<>(Collections.singletonList(this._metaType.label())));
		map.put("alias", new ArrayList<>(Collections.singletonList(this.alias)));
		map.put("activeIssueSensors", this.activeIssueSensors);
		map.put("currentIssues", this.currentIssues);
		map.put("responsibles", this.responsibles);
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		this.core$().load(this._metaType, name, values);
		// Names match ignoring case, and only the first loaded string becomes the alias.
		if (name.equalsIgnoreCase("alias")) this.alias = StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("activeIssueSensors")) this.activeIssueSensors = WordLoader.load(values, Issue.class, this);
		else if (name.equalsIgnoreCase("currentIssues")) this.currentIssues = WordLoader.load(values, Issue.class, this);
		else if (name.equalsIgnoreCase("responsibles")) this.responsibles = NodeLoader.load(values, Responsible.class, this);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		this.core$().set(this._metaType, name, values);
		// Responsible values are turned into this graph's own Responsible view by loading each one
		// again by its id. The issue lists are copied into new ArrayLists.
		if (name.equalsIgnoreCase("alias")) this.alias = (String) values.get(0);
		else if (name.equalsIgnoreCase("activeIssueSensors")) this.activeIssueSensors = new ArrayList<>((List<Issue>) values);
		else if (name.equalsIgnoreCase("currentIssues")) this.currentIssues = new ArrayList<>((List<Issue>) values);
		else if (name.equalsIgnoreCase("responsibles")) this.responsibles = values.stream().map(s -> graph().core$().load(((Layer) s).core$().id()).as(Responsible.class)).collect(Collectors.toList());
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
	}

	public class Clear {
	}

	public CesarGraph graph() {
		return this.core$().graph().as(CesarGraph.class);
	}
}

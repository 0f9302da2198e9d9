/*
 * Base graph layer holding a label, a type string, two lists of issue types, and lists of
 * referenced users and statuses. Values arrive by two paths: load$ parses raw values with the
 * framework loaders, while set$ takes values that are already typed and, for references, looks
 * each layer up again by id in the graph. variables$ exposes the same six fields under the same
 * names, so the name strings in the three hooks must stay in step. Setters return this so calls
 * can be chained.
 */
package io.mitenix.cesar.model;

import io.mitenix.cesar.model.rules.IssueType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public abstract class Perceptible extends io.mitenix.magritte.framework.Layer implements io.mitenix.magritte.framework.tags.Terminal {
	protected String label;
	/**
	 * The two issue lists start empty, so their getters return an empty list before any load or
	 * set replaces them.
	 */
	protected List<IssueType> activeIssueSensors = new ArrayList<>();
	protected List<IssueType> currentIssues = new ArrayList<>();
	protected List<io.mitenix.cesar.model.User> responsibles = new ArrayList<>();
	protected List<io.mitenix.cesar.model.Status> status = new ArrayList<>();
	protected String type;

	public Perceptible(io.mitenix.magritte.framework.Node node) {
		super(node);
	}

	public String label() {
		return label;
	}

	public List<IssueType> activeIssueSensors() {
		return this.activeIssueSensors;
	}

	public List<IssueType> currentIssues() {
		return this.currentIssues;
	}

	public List<io.mitenix.cesar.model.User> responsibles() {
		return this.responsibles;
	}

	/**
	 * Throws IndexOutOfBoundsException when index is outside the list, for example index 0 on an
	 * empty list.
	 */
	public io.mitenix.cesar.model.User responsibles(int index) {
		return this.responsibles.get(index);
	}

	/**
	 * Builds a new list of the matching users in their stored order; the backing list itself is
	 * left unchanged.
	 */
	public List<User> responsibles(Predicate<io.mitenix.cesar.model.User> predicate) {
		return responsibles().stream().filter(predicate).collect(Collectors.toList());
	}

	public List<io.mitenix.cesar.model.Status> status() {
		return this.status;
	}

	public io.mitenix.cesar.model.Status status(int index) {
		return this.status.get(index);
	}

	public List<Status> status(Predicate<io.mitenix.cesar.model.Status> predicate) {
		return status().stream().filter(predicate).collect(Collectors.toList());
	}

	public String type() {
		return type;
	}

	public Perceptible label(String value) {
		this.label = value;
		return this;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
	 * show up here too.
	 */
	public Perceptible activeIssueSensors(List<IssueType> value) {
		this.activeIssueSensors = value;
		return this;
	}

	public Perceptible currentIssues(List<IssueType> value) {
		this.currentIssues = value;
		return this;
	}

	@Override
	protected java.util.Map<String, List<?>> variables$() {
		// LinkedHashMap keeps insertion order, so entries come out as label, activeIssueSensors,
		// currentIssues, responsibles, status, type. Every entry must be a List, so single values
		// are wrapped in a one-element list; a null label becomes a list holding null.
		java.util.Map<String, List<?>> map = new java.util.LinkedHashMap<>();
		map.put("label", new java.util.ArrayList<>(java.util.Collections.singletonList(label)));
		map.put("activeIssueSensors", activeIssueSensors);
		map.put("currentIssues", currentIssues);
		map.put("responsibles", responsibles);
		map.put("status", status);
		map.put("type", new java.util.ArrayList<>(java.util.Collections.singletonList(type)));
		return map;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void load$(String name, List<?> values) {
		// The parent's handling runs first. Names are then matched ignoring case, a name not
		// listed here leaves every field untouched, and for label and type only the first loaded
		// value is kept.
		super.load$(name, values);
		if (name.equalsIgnoreCase("label"))
			label = (String) io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
		else if (name.equalsIgnoreCase("activeIssueSensors"))
			activeIssueSensors = io.mitenix.magritte.framework.loaders.WordLoader.load(values, IssueType.class, this);
		else if (name.equalsIgnoreCase("currentIssues"))
			currentIssues = io.mitenix.magritte.framework.loaders.WordLoader.load(values, IssueType.class, this);
		else if (name.equalsIgnoreCase("responsibles"))
			responsibles = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, User.class, this);
		else if (name.equalsIgnoreCase("status"))
			status = io.mitenix.magritte.framework.loaders.NodeLoader.load(values, Status.class, this);
		else if (name.equalsIgnoreCase("type"))
			type = (String) io.mitenix.magritte.framework.loaders.StringLoader.load(values, this).get(0);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void set$(String name, List<?> values) {
		// Unlike load$, the values here are already typed. The issue lists are copied, so the
		// caller's list is not shared. Each referenced layer is loaded again by its id from this
		// graph and viewed as User or Status. An empty values list makes label and type throw
		// IndexOutOfBoundsException.
		super.set$(name, values);
		if (name.equalsIgnoreCase("label"))
			label = (String) values.get(0);
		else if (name.equalsIgnoreCase("activeIssueSensors"))
			activeIssueSensors = new ArrayList<>((List<IssueType>) values);
		else if (name.equalsIgnoreCase("currentIssues"))
			currentIssues = new ArrayList<>((List<IssueType>) values);
		else if (name.equalsIgnoreCase("responsibles"))
			responsibles = values.stream().map(s -> graph().core$().load(((io.mitenix.magritte.framework.Layer) s).core$().id()).as(User.class)).collect(Collectors.toList());
		else if (name.equalsIgnoreCase("status"))
			status = values.stream().map(s -> graph().core$().load(((io.mitenix.magritte.framework.Layer) s).core$().id()).as(Status.class)).collect(Collectors.toList());
		else if (name.equalsIgnoreCase("type"))
			type = (String) values.get(0);
	}

	/**
	 * Create only records the name it is given; this overload passes null.
	 */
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

	/**
	 * Views the graph that owns this node as a CesarGraph; set$ relies on it to load referenced
	 * layers by id.
	 */
	public io.mitenix.cesar.model.CesarGraph graph() {
		return (io.mitenix.cesar.model.CesarGraph) core$().graph().as(CesarGraph.class);
	}
}

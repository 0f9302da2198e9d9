/*
 * Keeps one issue report as a layer on a graph node: its timestamp, target, level, issue, count
 * and status, plus an optional child Log node. Values come in two ways. load$ runs raw node values
 * through a loader for each field, and set$ takes values that are already typed. variables$
 * returns the values as single-item lists under the same names. The Log child is picked up by
 * addNode$ and dropped by removeNode$, and componentList$ reports it. Create builds a new Log
 * under this report's node and writes its ts, source and message through that node's set call.
 */
package io.mitenix.cesar.graph;

import io.mitenix.cesar.graph.rules.Issue;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.InstantLoader;
import io.mitenix.tara.magritte.loaders.IntegerLoader;
import io.mitenix.tara.magritte.loaders.NodeLoader;
import io.mitenix.tara.magritte.loaders.StringLoader;
import io.mitenix.tara.magritte.loaders.WordLoader;
import io.mitenix.tara.magritte.tags.Component;
import io.mitenix.tara.magritte.tags.Terminal;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IssueReport extends Layer implements Component, Terminal {
	public enum Level {
		Warn, Error
	}

	public enum Status {
		Open, Closed, Solved
	}

	protected Instant ts;
	protected Identifiable target;
	protected Level level;
	protected Issue issue;
	/**
	 * Stays 0 until it is loaded or set, since it is a primitive int.
	 */
	protected int count;
	/**
	 * Null until a node tagged "IssueReport$Log" is added. Only addNode$ and removeNode$ change
	 * it; no public setter does.
	 */
	protected Log log;
	protected Status status;

	public IssueReport(Node node) {
		super(node);
	}

	public Instant ts() {
		return this.ts;
	}

	public Identifiable target() {
		return this.target;
	}

	public Level level() {
		return this.level;
	}

	public Issue issue() {
		return this.issue;
	}

	public int count() {
		return this.count;
	}

	public Status status() {
		return this.status;
	}

	public IssueReport status(Status value) {
		this.status = value;
		return this;
	}

	public IssueReport ts(Instant value) {
		this.ts = value;
		return this;
	}

	public IssueReport target(Identifiable value) {
		this.target = value;
		return this;
	}

	public IssueReport level(Level value) {
		this.level = value;
		return this;
	}

	public IssueReport issue(Issue value) {
		this.issue = value;
		return this;
	}

	public IssueReport count(int value) {
		this.count = value;
		return this;
	}

	public Log log() {
		return this.log;
	}

	protected List<Node> componentList$() {
		// The LinkedHashSet keeps the inherited order and drops the log node if the superclass
		// already listed it, so the node appears only once.
		Set<Node> components = new LinkedHashSet<>(super.componentList$());
		if(log != null) components.add(log.core$());
		return new ArrayList<>(components);
	}

	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>();
		map.put("ts", new ArrayList<>(Collections.singletonList(this.ts)));
		// Only target turns null into an empty list. The other fields wrap null as a one-item
		// list, so a null level becomes [null].
		map.put("target", this.target != null ? new ArrayList<>(Collections.singletonList(this.target)) : Collections.emptyList());
		map.put("level", new ArrayList<>(Collections.singletonList(this.level)));
		map.put("issue", new ArrayList<>(Collections.singletonList(this.issue)));
		map.put("count", new ArrayList<>(Collections.singletonList(this.count)));
		map.put("status", new ArrayList<>(Collections.singletonList(this.status)));
		return map;
	}

	protected void addNode$(Node node) {
		super.addNode$(node);
		// A later Log node replaces the reference, so only the last one added is held here.
		if(node.is("IssueReport$Log")) this.log = node.as(Log.class);
	}

	protected void removeNode$(Node node) {
		super.removeNode$(node);
		// Any removed node tagged as a Log clears the reference.
		if(node.is("IssueReport$Log")) this.log = null;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// Names match ignoring case, and only the first loaded value is kept; any further values
		// in the list are ignored.
		if(name.equalsIgnoreCase("ts")) this.ts = InstantLoader.load(values, this).get(0);
		else if(name.equalsIgnoreCase("target")) this.target = NodeLoader.load(values, Identifiable.class, this).get(0);
		else if(name.equalsIgnoreCase("level")) this.level = WordLoader.load(values, Level.class, this).get(0);
		else if(name.equalsIgnoreCase("issue")) this.issue = WordLoader.load(values, Issue.class, this).get(0);
		else if(name.equalsIgnoreCase("count")) this.count = IntegerLoader.load(values, this).get(0);
		else if(name.equalsIgnoreCase("status")) this.status = WordLoader.load(values, Status.class, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// Values here are cast directly, except target: a non-null layer is looked up in the graph
		// by its node id and viewed as Identifiable, so the field holds the graph's own instance.
		if(name.equalsIgnoreCase("ts")) this.ts = (Instant) values.get(0);
		else if(name.equalsIgnoreCase("target")) this.target = values.get(0) != null ? (Identifiable) this.core$().graph().load(((Layer)values.get(0)).core$().id()).as(Identifiable.class) : null;
		else if(name.equalsIgnoreCase("level")) this.level = (Level) values.get(0);
		else if(name.equalsIgnoreCase("issue")) this.issue = (Issue) values.get(0);
		else if(name.equalsIgnoreCase("count")) this.count = (int) values.get(0);
		else if(name.equalsIgnoreCase("status")) this.status = (Status) values.get(0);
	}

	public Create create() {
		// Passes a null name to createNode for each Log this Create builds.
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
		public Log log(Instant ts, String source, String message) {
			// The owner is this report's node, which makes the new Log its child, so addNode$ can
			// see it.
			Log newElement = core$().graph().concept(Log.class).createNode(name, core$()).as(Log.class);
			newElement.core$().set(newElement, "ts", Collections.singletonList(ts));
			newElement.core$().set(newElement, "source", Collections.singletonList(source));
			newElement.core$().set(newElement, "message", Collections.singletonList(message));
			return newElement;
		}

		/**
		 * A log taken now, its source being "sourceClass:sourceMethod".
		 */
		public Log log(String sourceClass, String sourceMethod, String message) {
			// With sourceClass "Agent" and sourceMethod "run", source becomes "Agent:run".
			// Log.sourceClass and Log.sourceMethod split it back into "Agent" and "run".
			return log(Instant.now(), sourceClass + ":" + sourceMethod, message);
		}

	}

	public Clear clear() {
		return new Clear();
	}

	public class Clear {

	}

	/**
	 * A single log entry: a timestamp, a source in "class:method" form and a message. It is read
	 * through the same load$ and set$ path as its parent.
	 */
	public static class Log extends Layer implements Terminal {
		protected Instant ts;
		protected String source;
		protected String message;

		public Log(Node node) {
			super(node);
		}

		public Instant ts() {
			return this.ts;
		}

		public String source() {
			return this.source;
		}

		public String message() {
			return this.message;
		}

		public String sourceClass() {
			// The split limit of 2 means only the first colon divides the string, so "A:b:c" gives
			// "A". With no colon, the whole source is returned.
			return this.source == null ? null : this.source.split(":", 2)[0];
		}

		public String sourceMethod() {
			// The contains check returns null when there is no colon, where split would leave no
			// second element. For "A:b:c" it returns "b:c".
			return this.source == null || !this.source.contains(":") ? null : this.source.split(":", 2)[1];
		}

		/**
		 * The logged message, which holds the stack trace of a logged error.
		 */
		public String stack() {
			return this.message;
		}

		public Log ts(Instant value) {
			this.ts = value;
			return this;
		}

		public Log source(String value) {
			this.source = value;
			return this;
		}

		public Log message(String value) {
			this.message = value;
			return this;
		}

		protected Map<String, List<?>> variables$() {
			Map<String, List<?>> map = new LinkedHashMap<>();
			map.put("ts", new ArrayList<>(Collections.singletonList(this.ts)));
			map.put("source", new ArrayList<>(Collections.singletonList(this.source)));
			map.put("message", new ArrayList<>(Collections.singletonList(this.message)));
			return map;
		}

		@Override
		protected void load$(String name, List<?> values) {
			super.load$(name, values);
			if(name.equalsIgnoreCase("ts")) this.ts = InstantLoader.load(values, this).get(0);
			else if(name.equalsIgnoreCase("source")) this.source = StringLoader.load(values, this).get(0);
			else if(name.equalsIgnoreCase("message")) this.message = StringLoader.load(values, this).get(0);
		}

		@Override
		protected void set$(String name, List<?> values) {
			super.set$(name, values);
			if(name.equalsIgnoreCase("ts")) this.ts = (Instant) values.get(0);
			else if(name.equalsIgnoreCase("source")) this.source = (String) values.get(0);
			else if(name.equalsIgnoreCase("message")) this.message = (String) values.get(0);
		}

		public CesarGraph graph() {
			return this.core$().graph().as(CesarGraph.class);
		}
	}

	public CesarGraph graph() {
		// Views the node's graph as CesarGraph to reach the typed lists of the model.
		return this.core$().graph().as(CesarGraph.class);
	}
}

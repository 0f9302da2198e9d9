package io.mitenix.cesar.graph;

import io.mitenix.sumus.graph.Entity;
import io.mitenix.tara.magritte.Node;

import java.util.List;

/**
 * An operation a process or system offers (through JMX): its name, parameters, description and
 * return type; Deploy, Monitor, ShutDown and Move are its kinds.
 */
public class Operation extends AbstractOperation {
	protected Entity _metaType = this.core$().as(Entity.class);

	public Operation(Node node) {
		super(node);
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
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

	public Clear clear() {
		return new Clear();
	}

	public class Create {
		protected final String name;

		public Create(String name) {
			this.name = name;
		}
	}

	public class Clear {
	}
}

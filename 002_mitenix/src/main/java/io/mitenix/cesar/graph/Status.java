package io.mitenix.cesar.graph;

import io.mitenix.sumus.graph.TemporalRecord;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.time.Instant;
import java.util.List;

/**
 * Base of the status records: the instant a record was taken, kept by its sumus temporal record
 * under the names "created" and "ts".
 */
public abstract class Status extends Layer implements Terminal {
	protected TemporalRecord _metaType = this.core$().as(TemporalRecord.class);

	public Status(Node node) {
		super(node);
	}

	public Instant created() {
		return this._metaType.created();
	}

	public Instant ts() {
		return created();
	}

	public Status created(Instant value) {
		this._metaType.created(value);
		return this;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		this.core$().load(this._metaType, name.equalsIgnoreCase("ts") ? "created" : name, values);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		this.core$().set(this._metaType, name.equalsIgnoreCase("ts") ? "created" : name, values);
	}

	public CesarGraph graph() {
		return this.core$().graph().as(CesarGraph.class);
	}
}

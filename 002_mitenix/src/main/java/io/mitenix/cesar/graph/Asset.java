/*
 * Adds an owning project to AbstractAsset and leaves the status and the health checks to
 * subclasses. The owner reference is resolved from stored values by load$, reloaded through the
 * graph on set$, and exported by variables$.
 */
package io.mitenix.cesar.graph;

import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.loaders.NodeLoader;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A unit of the infrastructure with a status: its state and the project that owns it.
 */
public abstract class Asset extends AbstractAsset {
	protected Project owner;

	public Asset(Node node) {
		super(node);
	}

	public abstract Status status();

	/**
	 * Ignores the instant and returns the current status; a subclass can override this to answer
	 * for a past moment.
	 */
	public Status status(Instant ts) {
		return status();
	}

	public abstract boolean isDisconnected();

	public abstract boolean isCompromised();

	public abstract boolean isRunningOutOfDisk();

	public Project owner() {
		return this.owner;
	}

	public Asset owner(Project value) {
		this.owner = value;
		return this;
	}

	@Override
	protected Map<String, List<?>> variables$() {
		Map<String, List<?>> map = new LinkedHashMap<>(super.variables$());
		// An absent owner is exported as an empty list, not as a list holding null.
		map.put("owner", this.owner != null ? new ArrayList<>(Collections.singletonList(this.owner)) : Collections.emptyList());
		return map;
	}

	@Override
	protected void load$(String name, List<?> values) {
		super.load$(name, values);
		// NodeLoader resolves the stored reference to a Project layer, and only the first value
		// counts.
		if (name.equalsIgnoreCase("owner")) this.owner = NodeLoader.load(values, Project.class, this).get(0);
	}

	@Override
	protected void set$(String name, List<?> values) {
		super.set$(name, values);
		// The given layer is not kept itself: its node id is loaded from this asset's graph and
		// viewed as a Project, and a null value clears the owner.
		if (name.equalsIgnoreCase("owner")) this.owner = values.get(0) != null ? graph().core$().load(((Layer) values.get(0)).core$().id()).as(Project.class) : null;
	}
}

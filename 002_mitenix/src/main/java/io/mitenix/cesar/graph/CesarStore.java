package io.mitenix.cesar.graph;

import io.mitenix.sumus.SumusStore;

import java.io.File;

/**
 * The store of the box's graph, under its home folder. A first load is a reflow that builds the
 * graph again from the datahub's operations.
 */
public class CesarStore extends SumusStore {
	private boolean firstLoad;

	public CesarStore(File directory) {
		super(directory);
	}

	public boolean firstLoad() {
		return firstLoad;
	}

	public CesarStore firstLoad(boolean value) {
		this.firstLoad = value;
		return this;
	}
}

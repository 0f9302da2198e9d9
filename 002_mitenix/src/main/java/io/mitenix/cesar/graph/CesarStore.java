package io.mitenix.cesar.graph;

import io.mitenix.sumus.SumusStore;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * The store of the box's graph, under its home folder. A first load is a reflow that builds the
 * graph again from the datahub's operations. While writing is not allowed (a reflow replays what
 * the store already holds) it writes no resource files.
 */
public class CesarStore extends SumusStore {
	private boolean firstLoad;
	private boolean writing = true;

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

	public CesarStore allowWriting(boolean value) {
		this.writing = value;
		return this;
	}

	@Override
	public URL writeResource(InputStream content, String path, URL old) {
		return writing ? super.writeResource(content, path, old) : old;
	}
}

// Stand-in for the analytics framework's store (io.mitenix.sumus.SumusStore): the graph store of a box
// with analytics, under its home folder.
package io.mitenix.sumus;

import io.mitenix.tara.magritte.Store;

import java.io.File;

public class SumusStore extends Store {

	public SumusStore(File directory) {
		super(directory);
	}
}

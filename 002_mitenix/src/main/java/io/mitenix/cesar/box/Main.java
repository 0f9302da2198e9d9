package io.mitenix.cesar.box;

import io.mitenix.cesar.graph.CesarStore;
import io.mitenix.tara.magritte.Graph;

/**
 * Starts the box: its settings from the program arguments (key=value), its graph from the store
 * under the home folder, then its services; stops it on shutdown.
 */
public class Main {
	public static void main(String[] args) {
		CesarConfiguration configuration = new CesarConfiguration(args);
		CesarBox box = new CesarBox(configuration);
		box.put(new Graph(new CesarStore(configuration.home())).loadStashes("Cesar")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(box::stop));
	}
}

package io.mitenix.cesar.box;

import io.mitenix.cesar.graph.CesarStore;
import io.mitenix.tara.magritte.Graph;

/**
 * Starts the box: its settings from the program arguments (key=value), its graph from the store
 * under the home folder with the LDAP users and the last events of the datalake, then its
 * services; stops it on shutdown.
 */
public class Main {
	public static void main(String[] args) {
		CesarConfiguration configuration = new CesarConfiguration(args);
		CesarBox box = new CesarBox(configuration);
		box.put(new Graph(new CesarStore(configuration.home())).loadStashes("Cesar"));
		new DatamartGenerator(box).generate();
		box.start();
		Runtime.getRuntime().addShutdownHook(new Thread(box::stop));
	}
}

// Stand-in for the framework's HTTP server builder (io.mitenix.alexandria.http): one server per
// process, set up once; a second setup on the same port keeps the server and its routes.
package io.mitenix.alexandria.http;

public class AlexandriaSparkBuilder {
	private static AlexandriaSpark instance;

	public static void setup(int port, String webDirectory) {
		if (instance == null || instance.port() != port) instance = new AlexandriaSpark(port, webDirectory);
	}

	public static AlexandriaSpark instance() {
		return instance;
	}

	public static boolean isUI() {
		return false;
	}
}

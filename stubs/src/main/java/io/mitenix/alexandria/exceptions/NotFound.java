// Stand-in for the framework's REST failure NotFound (io.mitenix.alexandria.exceptions): HTTP 404, an unknown resource.
package io.mitenix.alexandria.exceptions;

import java.util.Map;

public class NotFound extends AlexandriaException {
	public NotFound(String message) {
		super("404", message);
	}

	public NotFound(String message, Map<String, String> information) {
		this(message);
	}
}

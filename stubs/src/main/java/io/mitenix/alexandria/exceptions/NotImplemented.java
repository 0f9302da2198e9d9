// Stand-in for the framework's REST failure NotImplemented (io.mitenix.alexandria.exceptions): HTTP 501, an operation the server does not offer.
package io.mitenix.alexandria.exceptions;

import java.util.Map;

public class NotImplemented extends AlexandriaException {
	public NotImplemented(String message) {
		super("501", message);
	}

	public NotImplemented(String message, Map<String, String> information) {
		this(message);
	}
}

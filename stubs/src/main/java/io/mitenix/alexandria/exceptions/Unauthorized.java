// Stand-in for the framework's REST failure Unauthorized (io.mitenix.alexandria.exceptions): HTTP 401, no valid credential.
package io.mitenix.alexandria.exceptions;

import java.util.Map;

public class Unauthorized extends AlexandriaException {
	public Unauthorized(String message) {
		super("401", message);
	}

	public Unauthorized(String message, Map<String, String> information) {
		this(message);
	}
}

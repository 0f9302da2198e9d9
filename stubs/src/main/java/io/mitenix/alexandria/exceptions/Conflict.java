// Stand-in for the framework's REST failure Conflict (io.mitenix.alexandria.exceptions): HTTP 409, a conflicting state.
package io.mitenix.alexandria.exceptions;

import java.util.Map;

public class Conflict extends AlexandriaException {
	public Conflict(String message) {
		super("409", message);
	}

	public Conflict(String message, Map<String, String> information) {
		this(message);
	}
}

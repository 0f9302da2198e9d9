// Stand-in for the framework's REST failure Forbidden (io.mitenix.alexandria.exceptions): HTTP 403, a credential without permission.
package io.mitenix.alexandria.exceptions;

import java.util.Map;

public class Forbidden extends AlexandriaException {
	public Forbidden(String message) {
		super("403", message);
	}

	public Forbidden(String message, Map<String, String> information) {
		this(message);
	}
}

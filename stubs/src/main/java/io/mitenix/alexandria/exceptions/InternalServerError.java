// Stand-in for the framework's REST failure InternalServerError (io.mitenix.alexandria.exceptions): HTTP 500, a failure on the server side.
package io.mitenix.alexandria.exceptions;

import java.util.Map;

public class InternalServerError extends AlexandriaException {
	public InternalServerError(String message) {
		super("500", message);
	}

	public InternalServerError(String message, Map<String, String> information) {
		this(message);
	}
}

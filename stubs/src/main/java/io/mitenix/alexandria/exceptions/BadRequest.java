// Stand-in for the framework's REST failure BadRequest (io.mitenix.alexandria.exceptions): HTTP 400, a malformed request.
package io.mitenix.alexandria.exceptions;

import java.util.Map;

public class BadRequest extends AlexandriaException {
	public BadRequest(String message) {
		super("400", message);
	}

	public BadRequest(String message, Map<String, String> information) {
		this(message);
	}
}

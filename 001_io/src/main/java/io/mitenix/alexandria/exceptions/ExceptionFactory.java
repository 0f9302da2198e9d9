/*
 * Maps an HTTP status code to the matching exception type, passing the message and information map
 * along unchanged.
 */
package io.mitenix.alexandria.exceptions;

import java.util.Map;

public class ExceptionFactory {
	public static AlexandriaException from(int status, String message, Map<String, String> information) {
		// Only 400, 401, 403, 404, 409 and 501 get their own types; any other status, such as 500
		// or 502, becomes InternalServerError.
		if (status == 400) return new BadRequest(message, information);
		else if (status == 401) return new Unauthorized(message, information);
		else if (status == 403) return new Forbidden(message, information);
		else if (status == 404) return new NotFound(message, information);
		else if (status == 409) return new Conflict(message, information);
		else if (status == 501) return new NotImplemented(message, information);
		else return new InternalServerError(message, information);
	}

}

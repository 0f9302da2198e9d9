// Stand-in for the older framework's failure BadRequest (io.mitenix.konos.alexandria.exceptions).
package io.mitenix.konos.alexandria.exceptions;

public class BadRequest extends AlexandriaException {
	public BadRequest(String message) {
		super(message);
	}
}

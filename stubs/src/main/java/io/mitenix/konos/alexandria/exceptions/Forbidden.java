// Stand-in for the older framework's failure Forbidden (io.mitenix.konos.alexandria.exceptions).
package io.mitenix.konos.alexandria.exceptions;

public class Forbidden extends AlexandriaException {
	public Forbidden(String message) {
		super(message);
	}
}

// Stand-in for the older framework's failure Unknown (io.mitenix.konos.alexandria.exceptions).
package io.mitenix.konos.alexandria.exceptions;

public class Unknown extends AlexandriaException {
	public Unknown(String message) {
		super(message);
	}
}

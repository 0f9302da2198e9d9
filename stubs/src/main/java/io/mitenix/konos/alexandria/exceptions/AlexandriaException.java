// Stand-in for the older framework's failure base (io.mitenix.konos.alexandria.exceptions.AlexandriaException).
package io.mitenix.konos.alexandria.exceptions;

public class AlexandriaException extends Exception {
	public AlexandriaException(String message) {
		super(message);
	}
}

// Stand-in for the framework's REST failure (io.mitenix.alexandria.exceptions.AlexandriaException):
// a checked exception carrying the HTTP status it stands for, as text, and its message.
package io.mitenix.alexandria.exceptions;

public class AlexandriaException extends Exception {
	private final String code;

	public AlexandriaException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String code() {
		return code;
	}

	public String message() {
		return getMessage();
	}
}

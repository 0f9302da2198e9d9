// Stand-in for the older framework's REST client failure (io.mitenix.konos.restful.exceptions.RestfulFailure):
// the HTTP status as text (code) and the answer (label).
package io.mitenix.konos.restful.exceptions;

public class RestfulFailure extends Exception {
	private final String code;
	private final String label;

	public RestfulFailure(String code, String label) {
		super(code + " " + label);
		this.code = code;
		this.label = label;
	}

	public String code() {
		return code;
	}

	public String label() {
		return label;
	}
}

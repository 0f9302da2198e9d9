// Stand-in for the framework's REST client failure (io.mitenix.alexandria.restaccessor.exceptions.RestfulFailure):
// named only by the 001 RestAccessor interface, which nothing implements or calls.
package io.mitenix.alexandria.restaccessor.exceptions;

public class RestfulFailure extends Exception {
	public RestfulFailure(String message) {
		super(message);
	}
}

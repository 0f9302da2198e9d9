/*
 * Read-only view of an HTTP reply: status code and body as text or stream.
 */
package io.mitenix.alexandria.restaccessor;

import java.io.InputStream;

public interface Response {

	int code();
	String content();
	InputStream contentAsStream();

}

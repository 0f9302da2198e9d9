/*
 * Declares one operation that takes a context string and a URL string.
 */
package io.mitenix.cesar.proxy;

public interface ProxyManager {

	void add(final String context, final String url);
}

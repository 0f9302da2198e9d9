/*
 * A string consumer that remembers the user it was created for.
 */
package io.mitenix.cesar.box;

import java.util.function.Consumer;

public abstract class ProjectEventConsumer implements Consumer<String> {
	private final String user;

	public ProjectEventConsumer(String user) {
		this.user = user;
	}

	public String user() {
		return user;
	}
}
